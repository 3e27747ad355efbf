package com.example.ornet.ui.bridges.custom

/** Outcome of checking the custom bridges input: nothing to use, rejected, or accepted. */
enum class BridgeInputCheck {
    EMPTY,
    INVALID,
    OK,
}
