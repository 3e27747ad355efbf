/*
 * The outermost wrapper, whose single gossip field holds the whole suggestion payload.
 */
package com.example.ornet.ui.browser.models

data class YahooSuggestion(
    val gossip: Gossip
)
