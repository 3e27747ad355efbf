package com.example.ornet.ui.downloads.compose.state

/** What a download row shows: its status text and the action in its trailing slot. */
enum class DownloadRowState {
    IDLE,
    STARTED,
    IN_PROGRESS,
    PAUSED,
    COMPLETED,
    FAILED
}
