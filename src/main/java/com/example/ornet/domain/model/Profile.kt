/*
 * Holds one process-wide name and config pair, which setProfile replaces together.
 */
package com.example.ornet.domain.model

object Profile {
    var name: String = ""
    var config: String = ""

    fun getProfile(): Profile {
        return this
    }

    fun setProfile(mName: String, mConfig: String) {
        this.name = mName
        this.config = mConfig
    }
}
