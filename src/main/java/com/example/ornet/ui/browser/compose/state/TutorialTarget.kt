package com.example.ornet.ui.browser.compose.state

/**
 * The elements whose bounds the tutorial layer spotlights.
 */
enum class TutorialTarget { ConnectionIcon, ConnectionPanel, TorRow, TorSwitch }
