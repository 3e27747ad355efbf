package com.example.ornet.ui.browsertab.enums

/** The address bar's action icon: stop the load, or reload the page. */
enum class ActionIconState {
    Cancel,
    Reload,
}
