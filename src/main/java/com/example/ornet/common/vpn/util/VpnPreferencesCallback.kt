package com.example.ornet.common.vpn.util

import com.example.ornet.ui.browser.util.FindController

/**
 * The browser's stateless find-in-page actions, told apart by [id]: 15 finds the next match,
 * 16 the previous one.
 */
class VpnPreferencesCallback(private val id: Int) : () -> Unit {
    override fun invoke() {
        when (id) {
            15 -> FindController.forward()
            16 -> FindController.backward()
        }
    }
}
