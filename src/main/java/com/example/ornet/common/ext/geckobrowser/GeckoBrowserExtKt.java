/*
 * Drives the browser activity's connection UI and its full-screen handling.
 * checkConnectionModeAndSetUi reads online status and the view model's connection mode, then sets
 * the connection state and the shell's strips and loaders to match. handleConnectionMode switches
 * between Tor, VPN and direct mode by updating the shared switch state, the activity's switches
 * and the view model's mode before changing the transport. handleFullScreen combines orientation,
 * the shell, the bars and the SystemUiExtKt helpers, using hideBottomNavigation,
 * showBottomNavigation and unlockOrientation as building blocks.
 */
package com.example.ornet.common.ext.geckobrowser;

import coil.util._Utils$$ExternalSyntheticBUOutline0;

import com.example.ornet.R$color;
import com.example.ornet.common.ext.InternetExtKt;
import com.example.ornet.common.ext.SystemUiExtKt;
import com.example.ornet.ui.browser.GeckoBrowserActivity;
import com.example.ornet.ui.connecting.enums.ConnectionMode;
import com.example.ornet.ui.connecting.enums.ConnectionState;
import com.example.ornet.ui.connecting.util.ConnectionSharedData;
import com.example.ornet.util.UserPrefs;
import com.example.ornet.webview.GeckoPrivacy;

import org.mozilla.geckoview.GeckoSession;

public abstract class GeckoBrowserExtKt {
    /**
     * Being offline takes priority: NO_INTERNET is set and the no-internet strip is shown before
     * the mode is checked. In DIRECT mode it marks the connection not secure, hides the strips and
     * loaders, refreshes the direct-mode dialog UI and posts false to the view model's connecting
     * value.
     */
    public static final void checkConnectionModeAndSetUi(GeckoBrowserActivity geckoBrowserActivity) {
        geckoBrowserActivity.getClass();
        if (!InternetExtKt.isOnline(geckoBrowserActivity)) {
            geckoBrowserActivity.setConnectionState(ConnectionState.NO_INTERNET);
            geckoBrowserActivity.getShell().setNoInternetStripVisible(true);
            return;
        }
        if (geckoBrowserActivity.getViewModel().getConnectionMode() == ConnectionMode.DIRECT) {
            geckoBrowserActivity.setConnectionState(ConnectionState.NOT_SECURE);
            geckoBrowserActivity.getShell().setNotConnectedStripVisible(false);
            geckoBrowserActivity.getShell().setConnectionStripVisible(false);
            geckoBrowserActivity.setHomeConnectionLoading(false);
            geckoBrowserActivity.getShell().setTorLoaderVisible(false);
            geckoBrowserActivity.getViewModel().setDirectModeUiForDialog(geckoBrowserActivity);
            geckoBrowserActivity.getViewModel().getConnecting().postValue(Boolean.FALSE);
            return;
        }
        // DIRECT has already returned above, so this switch sees TOR, VPN or another mode. TOR
        // with a connected Tor manager sets CONNECTED, or NO_INTERNET if a second online check
        // fails. VPN changes nothing here. Any other mode gets the same not-secure UI as DIRECT,
        // but without the dialog or connecting updates.
        ConnectionMode connectionMode = geckoBrowserActivity.getViewModel().getConnectionMode();
        switch (connectionMode) {
            case TOR:
                if (geckoBrowserActivity.getTorManager().getConnectionState().getValue() == ConnectionState.CONNECTED) {
                    if (InternetExtKt.isOnline(geckoBrowserActivity)) {
                        geckoBrowserActivity.setConnectionState(ConnectionState.CONNECTED);
                        return;
                    }
                    geckoBrowserActivity.setConnectionState(ConnectionState.NO_INTERNET);
                    return;
                }
                if (!UserPrefs.INSTANCE.torConnectOnLaunch()) {
                    geckoBrowserActivity.getTorManager().getConnectionState().getValue();
                    ConnectionState connectionState = ConnectionState.CONNECTED;
                }
                break;
            case VPN:
                break;
            default:
                geckoBrowserActivity.setConnectionState(ConnectionState.NOT_SECURE);
                geckoBrowserActivity.getShell().setNotConnectedStripVisible(false);
                geckoBrowserActivity.getShell().setConnectionStripVisible(false);
                geckoBrowserActivity.setHomeConnectionLoading(false);
                geckoBrowserActivity.getShell().setTorLoaderVisible(false);
                return;
        }
    }

    /**
     * Applies a chosen mode. The shared switch state and the activity's switches are updated
     * first, then the view model's mode, and only then the transport. For TOR nothing happens if
     * the Tor manager already reports a connection, so repeated calls skip stopVpnAndStartTor.
     */
    public static final void handleConnectionMode(GeckoBrowserActivity geckoBrowserActivity, ConnectionMode connectionMode) {
        geckoBrowserActivity.getClass();
        connectionMode.getClass();
        switch (connectionMode) {
            case TOR:
                if (geckoBrowserActivity.getTorManager().isConnected_2()) {
                    return;
                }
                ConnectionSharedData connectionSharedData = ConnectionSharedData.INSTANCE;
                // The two booleans are the Tor and VPN switch states in that order, which matches
                // the VPN and DIRECT cases below and the NOT_CONNECTED handling in
                // VpnConnectionStateExtKt.
                connectionSharedData.updateConnectionSwitchesState(true, false);
                geckoBrowserActivity.updateConnectionSwitchesState(true, false);
                geckoBrowserActivity.getViewModel().updateConnectionMode(ConnectionMode.TOR);
                ConnectivityMethodExtKt.stopVpnAndStartTor(geckoBrowserActivity);
                return;
            case VPN:
                ConnectionSharedData connectionSharedData2 = ConnectionSharedData.INSTANCE;
                connectionSharedData2.updateConnectionSwitchesState(false, true);
                geckoBrowserActivity.updateConnectionSwitchesState(false, true);
                geckoBrowserActivity.getViewModel().updateConnectionMode(ConnectionMode.VPN);
                ConnectivityMethodExtKt.stopTorAndStartVpn(geckoBrowserActivity);
                return;
            case DIRECT:
                ConnectionSharedData connectionSharedData3 = ConnectionSharedData.INSTANCE;
                connectionSharedData3.updateConnectionSwitchesState(false, false);
                geckoBrowserActivity.updateConnectionSwitchesState(false, false);
                geckoBrowserActivity.getViewModel().updateConnectionMode(ConnectionMode.DIRECT);
                GeckoPrivacy geckoPrivacy = GeckoPrivacy.INSTANCE;
                // Direct mode changes Gecko's proxy setting through GeckoPrivacy, not through the
                // ConnectivityMethodExtKt helpers used by the other two modes.
                geckoPrivacy.disableProxyForTor();
                return;
            default:
                _Utils$$ExternalSyntheticBUOutline0.m();
                return;
        }
    }

    /**
     * When z is true it enters full screen: it records the state, requests orientation 6, puts the
     * shell in full screen, hides the top bar and nav, and turns on immersive mode. When z is
     * false it undoes each of these and also tells the Gecko session to exit full screen.
     */
    public static final void handleFullScreen(GeckoBrowserActivity geckoBrowserActivity, boolean z, GeckoSession geckoSession) {
        geckoBrowserActivity.getClass();
        geckoSession.getClass();
        if (z) {
            geckoBrowserActivity.setFullScreenIsActive(Boolean.TRUE);
            geckoBrowserActivity.setRequestedOrientation(6);
            geckoBrowserActivity.getShell().setFullScreen(true);
            hideBottomNavigation(geckoBrowserActivity);
            SystemUiExtKt.enableImmersiveMode(geckoBrowserActivity);
            return;
        }
        geckoBrowserActivity.setFullScreenIsActive(Boolean.FALSE);
        geckoSession.exitFullScreen();
        unlockOrientation(geckoBrowserActivity);
        geckoBrowserActivity.getShell().setFullScreen(false);
        SystemUiExtKt.disableImmersiveMode(geckoBrowserActivity);
        // disableImmersiveMode does not set a bar colour, so the navigation bar colour and its
        // theme-matched appearance are set again here from cellColor.
        SystemUiExtKt.changeNavigationBarColor(geckoBrowserActivity, R$color.cellColor);
        showBottomNavigation(geckoBrowserActivity);
    }

    /**
     * Hides the top bar as well as the bottom nav.
     */
    public static final void hideBottomNavigation(GeckoBrowserActivity geckoBrowserActivity) {
        geckoBrowserActivity.getClass();
        geckoBrowserActivity.getShell().setTopBarVisible(false);
        geckoBrowserActivity.getShell().setNavVisible(false);
    }

    public static final void showBottomNavigation(GeckoBrowserActivity geckoBrowserActivity) {
        geckoBrowserActivity.getClass();
        geckoBrowserActivity.getShell().setTopBarVisible(true);
        geckoBrowserActivity.getShell().setNavVisible(true);
    }

    /**
     * Sets the request to -1, which replaces the orientation 6 requested by handleFullScreen.
     */
    public static final void unlockOrientation(GeckoBrowserActivity geckoBrowserActivity) {
        geckoBrowserActivity.getClass();
        geckoBrowserActivity.setRequestedOrientation(-1);
    }
}
