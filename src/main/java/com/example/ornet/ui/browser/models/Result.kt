/*
 * Each Result pairs a key string with an integer mrk and sits inside Gossip.results.
 */
package com.example.ornet.ui.browser.models

data class Result(
    val key: String,
    val mrk: Int
)
