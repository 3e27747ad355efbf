/*
 * Singleton value of the view model's VpnStatusCommand type, with no fields.
 */
package com.example.ornet.ui.browser

object VpnIsConnected : GeckoBrowserViewModel.VpnStatusCommand()
