package com.example.ornet.ui.autoconnect

import androidx.lifecycle.ViewModel

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectTerminal

import kotlinx.coroutines.flow.StateFlow

/**
 * Thin pass-through that hands the connection screen the runner's flows. The runner
 * ([AutoConnectRunner]) owns the state, so these flows outlive the screen.
 */
class AutoConnectViewModel : ViewModel() {
    /**
     * The flows belong to the runner and stay alive after this model is cleared.
     */
    val steps: StateFlow<List<AutoConnectStep>> = AutoConnectRunner.steps
    val terminal: StateFlow<AutoConnectTerminal> = AutoConnectRunner.terminal
}
