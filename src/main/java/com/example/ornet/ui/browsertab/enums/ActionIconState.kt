package com.example.ornet.ui.browsertab.enums

/** The address bar's action icon: stop the load, reload the page, or none (hidden). */
enum class ActionIconState {
    Cancel,
    Reload,
    None,
}
