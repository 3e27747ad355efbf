/*
 * Singleton value of the view model's VpnStatusCommand type, with no fields.
 */
package com.example.ornet.ui.browser

object VpnIsConnecting : GeckoBrowserViewModel.VpnStatusCommand()
