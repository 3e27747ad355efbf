/*
 * While the activity is at least STARTED, this collects several view-model flows in parallel child
 * coroutines and folds each value into uiState. When the activity drops below STARTED, all of
 * these coroutines are cancelled, and they are launched again on the next start. Network changes
 * reset the screen only while a bootstrap is in progress, and only after half a second. API
 * results either start or pause connecting. Snackbar events show toasts and set the status
 * message.
 */
package com.example.ornet.ui.connecting

import android.content.IntentFilter
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.example.ornet.ui.connecting.enums.ConnectionMode
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.brarovio.jni.TorService

/**
 * repeatOnLifecycle suspends until the lifecycle is destroyed, so the caller must run this inside
 * a coroutine scope.
 */
suspend fun ConnectingActivity.observeUiWhileStarted() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            viewModel.connectionStatus.collect {
                // Both network branches do nothing unless a bootstrap is running, so an idle
                // screen keeps its current header.
                if (it ==NetworkState.Disconnected){
                    if (uiState.isBootstrapProgress) {
                        LogUtils.e("network disconnect")
                        delay(500)
                        applyConnectingState()
                    }
                } else if (it == NetworkState.Connected){
                    if (uiState.isBootstrapProgress) {
                        delay(500)
                        applyVpnConnectionState()
                    }
                }
            }
        }
        launch {
            viewModel.isRotating.collect {
                uiState = uiState.copy(isShowRotatePrompt = it)
            }
        }
        launch {
            viewModel.connectionMode.collect {
                uiState = uiState.copy(connectionMode = it)
            }
        }
        launch {
            viewModel.selectedServer.collect {
                uiState = uiState.copy(selectedServer = it)
            }
        }
        launch {
            viewModel.isSnackBarShow.collect {
                if (it) {
                    closeDrawer()
                    uiState = uiState.copy(statusMessage = Constants.USING_ORNET)
                    // Writing false back means a later true counts as a change again and is
                    // collected.
                    viewModel.isSnackBarShow.value = false
                }
                // This delay runs after every value, true or false, so consecutive values are
                // handled at least half a second apart.
                delay(500)
            }
        }
        launch {
            viewModel.apiResult.collect{ result ->
                when (result) {
                    is ApiResult.Success -> {
                        startConnecting()
                    }
                    is ApiResult.Error -> {
                        // A failure pauses only an active bootstrap; otherwise it is dropped.
                        if (uiState.isBootstrapProgress) pauseConnection()
                    }
                }
            }
        }
        launch {
            viewModel.showSnackbarEvent.collect { message ->
                showToast(message)
                showTipsOnce()
                uiState = uiState.copy(statusMessage = Constants.USING_TOR)
            }
        }

        launch {
            sheetViewModel.showSnackbarEvent.collect { message ->
                showToast(message)
            }
        }

        launch {
            // Each event pairs a message with a mode: BRIDGE sets the obfs4 status, and any other
            // mode sets snowflake.
            viewModel.showSnackbarEventWithAction.collect { (message, proxyMode) ->
                showToast(message)
                showTipsOnce()
                uiState = uiState.copy(statusMessage =
                    if (proxyMode == ConnectionMode.BRIDGE) Constants.USING_OBFS4 else Constants.USING_SNOWFLAKE)
            }
        }
        launch {
            viewModel.isConnectionInProgress.collect{
                uiState = uiState.copy(isBootstrapProgress = it)
            }
        }
        launch {
            // The flow is read from uiState once, when collection starts; the copies made below
            // keep the same reference, because data class copy is shallow.
            uiState.isShowBootstrapProgress.collect{
                uiState = uiState.copy(whichBootstrapProgress = it)
            }
        }
        launch {
            // This runs on every entry to STARTED and registers TorReceiver for
            // TorService.ACTION_STATUS broadcasts inside the app process.
            LocalBroadcastManager.getInstance(this@observeUiWhileStarted.applicationContext)
                .registerReceiver(TorReceiver, IntentFilter(TorService.ACTION_STATUS))
        }
    }
}
