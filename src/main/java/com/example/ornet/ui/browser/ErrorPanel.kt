package com.example.ornet.ui.browser

/** The error panels of the browser screen; one is hidden while the search suggestions show. */
enum class ErrorPanel { NOT_REACHED, NOT_BROWSE, NOT_CONNECTED_STRIP, NO_INTERNET, NOT_CONNECTED }
