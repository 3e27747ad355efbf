/*
 * Shows a bottom sheet summarising the current connection: local IP and country, plus a card for
 * the active Tor, bridge or VPN route. State lives in one Compose state holder that the screen
 * reads. Six LiveData sources, from the Tor manager and the activity-scoped view model, each
 * trigger a full rebuild from current preferences and values. A boolean flag survives recreation
 * through the saved-instance bundle.
 */
package com.example.ornet.ui.connecting.torPanel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.fragment.app.activityViewModels
import com.example.ornet.common.proxy.ProxyConstants
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.connecting.ConnectivityViewModel
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.ui.connecting.torPanel.compose.screen.TorPanelScreen
import com.example.ornet.ui.connecting.torPanel.compose.state.TorPanelModeCard
import com.example.ornet.ui.connecting.torPanel.compose.state.TorPanelUiState
import com.example.ornet.util.UserPrefs
import javax.inject.Inject

class TorPanelBottomSheet : Hilt_TorPanelBottomSheet() {

    @Inject
    lateinit var torManager: TorManager

    /**
     * Scoped to the hosting activity, so this sheet shares exit-node data with the activity's
     * other fragments.
     */
    private val viewModel: ConnectivityViewModel by activityViewModels()

    /**
     * Reading this inside the composable subscribes the screen, so every assignment below
     * recomposes it.
     */
    private val uiStateHolder = mutableStateOf(TorPanelUiState())
    /**
     * Each copy starts from the latest holder value, so consecutive copies build on each other
     * instead of overwriting earlier fields.
     */
    private val uiState: TorPanelUiState
        get() = uiStateHolder.value
    companion object {
        /**
         * Bundle key under which the fetch flag is saved and restored.
         */
        const val keyShouldFetch = "shouldFetchKey"
    }

    private var shouldFetch = true

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Restore the saved state
        if (savedInstanceState != null) {
            shouldFetch = savedInstanceState.getBoolean(keyShouldFetch)
        }
        // In Tor mode, enable the Tor flag and request exit-node info before the sheet is built,
        // so results can arrive while the view is created.
        if(viewModel.connectionModeS == ConnectionMode.TOR) {
            ProxyConstants.useTor = true
            viewModel.getTorIpInfo()
        }
        // Seed the local IP and country before the first frame, so they show even when no observer
        // has fired yet.
        uiStateHolder.value = uiState.copy(localIp = UserPrefs.localIp(), localLocation = UserPrefs.localCountry())
        return sheetView(
            handleHide = true,
            content = {
                // The screen reads OrNetTheme's colours, which only the theme provides.
                OrNetTheme {
                    TorPanelScreen(
                        state = uiState,
                        onClose = ::dismiss
                    )
                }
            }
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(keyShouldFetch, shouldFetch)
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle and ignore the emitted value; each one just
        // re-renders from the current state of all sources.
        torManager.isConnected.observe(viewLifecycleOwner) {
            renderConnectionMode()
        }

        torManager.connectionState.observe(viewLifecycleOwner) {
            renderConnectionMode()
        }

        viewModel.exitNodeIp.observe(viewLifecycleOwner) {
            renderConnectionMode()
        }

        viewModel.exitNodeLocation.observe(viewLifecycleOwner) {
            renderConnectionMode()
        }

        viewModel.isNodeIPProgressShow.observe(viewLifecycleOwner) {
            renderConnectionMode()
        }

        viewModel.isNodeLocationProgressShow.observe(viewLifecycleOwner) {
            renderConnectionMode()
        }
    }

    private fun renderConnectionMode() {
        // With no saved mode, the state is left as it is.
        val mode = UserPrefs.getConnectionMode() ?: return

        when (mode) {
            ConnectionMode.DIRECT -> {
                uiStateHolder.value = uiState.copy(localIp = UserPrefs.localIp(), localLocation = UserPrefs.localCountry())
                // Runs after the line above and keeps the local fields it just wrote, because
                // uiState rereads the holder.
                uiStateHolder.value = uiState.copy(modeCard = null)
            }

            // Bridge mode shares the Tor branch and is shown with a card labelled TOR.
            ConnectionMode.TOR, ConnectionMode.BRIDGE -> {

                val connectionState = torManager.connectionState.value
                // Only the CONNECTED state counts; isConnected triggers a re-render here, but its
                // value is not read.
                val isConnected = connectionState == ConnectionState.CONNECTED

                if (isConnected) {
                    // Missing LiveData values fall back to an empty string or not-loading, so the
                    // card always has displayable fields.
                    val torData = TorPanelModeCard(
                        mode = ConnectionMode.TOR,
                        ip = viewModel.exitNodeIp.value ?: "",
                        location = viewModel.exitNodeLocation.value ?: "",
                        ipLoading = viewModel.isNodeIPProgressShow.value ?: false,
                        locationLoading = viewModel.isNodeLocationProgressShow.value ?: false
                    )
                    uiStateHolder.value = uiState.copy(modeCard = torData)
                } else {
                    uiStateHolder.value = uiState.copy(modeCard = null)
                }
            }

            ConnectionMode.VPN -> {
                // Without a previously selected server, this returns early and the previous card,
                // for example a Tor card, stays visible.
                val server = VpnPreferences.previouslySelectedServer ?: return

                uiStateHolder.value =  uiState.copy(
                    modeCard = TorPanelModeCard(
                        mode = ConnectionMode.VPN,
                        ip = server.ip,
                        location = server.country
                    )
                )
            }
        }
    }
}
