/*
 * Passes a fixed all-members-dead reason to onServerDown, skipping it when null.
 */
package com.example.ornet.common.singbox.api

private fun notifyServerDown() {
    SingBoxServiceManager.onServerDown?.invoke("all group members dead")
}
