/*
 * Maps a VpnConnectionState onto the browser activity's UI and view model. In DIRECT mode any
 * state only refreshes the direct-mode dialog UI and clears the VPN connecting flag. In VPN mode
 * each state sets the connection state, the home and shell loaders, the fake connecting animation
 * and the VPN status command as needed. In any other mode, TOR included, the state is ignored.
 */
package com.example.ornet.common.ext.geckobrowser;

import com.example.ornet.common.vpn.VpnConnectionState;
import com.example.ornet.common.vpn.util.VpnPreferences;
import com.example.ornet.ui.browser.GeckoBrowserActivity;
import com.example.ornet.ui.browser.GeckoBrowserActivity$$ExternalSyntheticLambda109;
import com.example.ornet.ui.browser.GeckoBrowserViewModel$VpnStatusCommand$VpnIsConnected;
import com.example.ornet.ui.browser.GeckoBrowserViewModel$VpnStatusCommand$VpnIsConnecting;
import com.example.ornet.ui.browsertab.enums.SearchViewState;
import com.example.ornet.ui.connecting.enums.ConnectionMode;
import com.example.ornet.ui.connecting.enums.ConnectionState;
import com.example.ornet.ui.connecting.util.ConnectionSharedData;
import com.example.ornet.util.RunOnceManager;

public abstract class VpnConnectionStateExtKt {
    public static final void vpnConnectionState(GeckoBrowserActivity geckoBrowserActivity, VpnConnectionState vpnConnectionState) {
        geckoBrowserActivity.getClass();
        vpnConnectionState.getClass();
        if (geckoBrowserActivity.getViewModel().getConnectionMode() == ConnectionMode.DIRECT) {
            geckoBrowserActivity.getViewModel().setDirectModeUiForDialog(geckoBrowserActivity);
            geckoBrowserActivity.updateVpnConnectingState(false);
            return;
        }
        if (geckoBrowserActivity.getViewModel().getConnectionMode() == ConnectionMode.VPN) {
            switch (vpnConnectionState) {
                // PREFLIGHT and CONNECTING share one path. The home and shell loaders are shown
                // only when the search view is not in the Typing state, while the animation, the
                // connecting flag and the VpnIsConnecting command are applied either way.
                case PREFLIGHT:
                case CONNECTING:
                    geckoBrowserActivity.setConnectionState(ConnectionState.CONNECTING);
                    if (geckoBrowserActivity.getViewModel().getSearchViewState().getValue() != SearchViewState.Typing) {
                        geckoBrowserActivity.setHomeConnectionLoading(true);
                        geckoBrowserActivity.getShell().setTorLoaderVisible(true);
                    }
                    geckoBrowserActivity.showFakeVpnConnectingAnimation();
                    geckoBrowserActivity.updateVpnConnectingState(true);
                    geckoBrowserActivity.getViewModel().getVpnStatusCommand().postValue(GeckoBrowserViewModel$VpnStatusCommand$VpnIsConnecting.INSTANCE);
                    return;
                // The loaders and animation are cleared, and the connected flag is saved to
                // VpnPreferences before CONNECTED is set. The VPN dialog UI is refreshed only when
                // the shared VPN switch is checked.
                case CONNECTED:
                    geckoBrowserActivity.setHomeConnectionLoading(false);
                    geckoBrowserActivity.getShell().setTorLoaderVisible(false);
                    geckoBrowserActivity.stopFakeVpnConnectingAnimation();
                    VpnPreferences.INSTANCE.saveVpnConnected(true);
                    geckoBrowserActivity.setConnectionState(ConnectionState.CONNECTED);
                    geckoBrowserActivity.updateVpnConnectingState(false);
                    if (ConnectionSharedData.INSTANCE.getVpnConnectSwitchIsChecked()) {
                        geckoBrowserActivity.getViewModel().setVpnModeUiForDialog();
                    }
                    geckoBrowserActivity.getViewModel().getVpnStatusCommand().postValue(GeckoBrowserViewModel$VpnStatusCommand$VpnIsConnected.INSTANCE);
                    RunOnceManager.INSTANCE.runOnce(new GeckoBrowserActivity$$ExternalSyntheticLambda109(geckoBrowserActivity, (byte) 5));
                    return;
                // Turns the VPN switch off and keeps the Tor switch as it was, writing the same
                // pair to the shared data and to the activity. The mode falls back to DIRECT only
                // when both switches end up off; if Tor is still checked, the mode is left
                // unchanged.
                case NOT_CONNECTED:
                    geckoBrowserActivity.clearVpnConnectingShellUi();
                    geckoBrowserActivity.setHomeConnectionLoading(false);
                    geckoBrowserActivity.getShell().setTorLoaderVisible(false);
                    geckoBrowserActivity.setConnectionState(ConnectionState.NOT_SECURE);
                    ConnectionSharedData connectionSharedData = ConnectionSharedData.INSTANCE;
                    connectionSharedData.updateConnectionSwitchesState(connectionSharedData.getTorConnectSwitchIsChecked(), false);
                    geckoBrowserActivity.updateConnectionSwitchesState(connectionSharedData.getTorConnectSwitchIsChecked(), false);
                    if (connectionSharedData.bothSwitchesAreOff()) {
                        geckoBrowserActivity.getViewModel().updateConnectionMode(ConnectionMode.DIRECT);
                        return;
                    }
                    return;
                // Clears the connecting UI and loaders as NOT_CONNECTED does, but leaves the
                // switches and the mode unchanged.
                case NO_INTERNET:
                    geckoBrowserActivity.clearVpnConnectingShellUi();
                    geckoBrowserActivity.setHomeConnectionLoading(false);
                    geckoBrowserActivity.getShell().setTorLoaderVisible(false);
                    geckoBrowserActivity.setConnectionState(ConnectionState.NO_INTERNET);
                    return;
                default:
                    break;
            }
        }
    }
}
