package com.example.ornet.ui.browser.compose.state

/**
 * The steps of the connection tutorial: first open the connection panel, then turn on Tor.
 */
enum class TutorialStep { OpenPanel, TurnOnTor }
