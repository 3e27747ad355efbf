package com.example.ornet.ui.connecting

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.enums.ConnectionState
import com.example.ornet.util.ConnectivityObserver

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConnectingActivity: BaseActivity()   {

    private  suspend fun observeConnectivity() {
        connectivityObserver.observe().collect { status ->
            if (status == ConnectivityObserver.Status.Available) {
                if (viewModel.connectionModeS == ConnectionMode.DIRECT) {
                    withContext(Dispatchers.Main) {
                        setConnectingState(ConnectionState.NOT_SECURE)
                    }
                    // This ends handling of this status only; collecting goes on with the next
                    // one, so direct mode never shows the Tor state.
                    return@collect
                }
                if (viewModel.connectionModeS == ConnectionMode.TOR) {
                    // A null Tor state leaves the shown state unchanged.
                    torManager.connectionState.value?.let {connectingState ->
                        withContext(Dispatchers.Main) {
                            setConnectingState(connectingState)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each collector gets its own launch because collect suspends until its flow ends and would
     * block the ones after it.
     */
    private fun CoroutineScope.observeAutoConnect() {
        launch {
            AutoConnectRunner.steps.collect { steps ->
                uiState = uiState.copy(autoConnectSteps = steps)
            }
        }
        launch {
            AutoConnectRunner.terminal.collect { terminal ->
                onTroubleshootTerminal(terminal)
            }
        }
        launch {
            // Once a second, switch to a bridge while smart connect is on and Tor is still connecting.
            while (isActive) {
                if (uiState.smartConnectChecked ) {
                    if (torManager.torIsConnecting()) {
                        setTorBridge()
                    }
                }

                // delay also suspends cancellably, so the loop stops once the scope is cancelled.
                delay(1_000)
            }
        }
    }

}
