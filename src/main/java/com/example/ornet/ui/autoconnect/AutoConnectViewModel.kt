package com.example.ornet.ui.autoconnect

import androidx.lifecycle.ViewModel

import com.example.ornet.common.orbot.service.autoconnect.AutoConnectRunner

import kotlinx.coroutines.flow.StateFlow

/**
 * Thin pass-through that hands the connection screen the runner's flows. The runner
 * ([AutoConnectRunner]) owns the state, so these flows outlive the screen.
 */
class AutoConnectViewModel : ViewModel() {
    /**
     * Star-projected, so collectors must cast the elements. The flows belong to the runner and
     * stay alive after this model is cleared.
     */
    val steps: StateFlow<*> = AutoConnectRunner.steps
    val terminal: StateFlow<*> = AutoConnectRunner.terminal
}
