/*
 * Carries one suggestion reply: a gprid, the qry text and its list of Result entries.
 */
package com.example.ornet.ui.browser.models

data class Gossip(
    val gprid: String,
    val qry: String,
    val results: List<Result>
)
