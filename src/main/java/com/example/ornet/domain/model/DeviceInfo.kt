/*
 * Bundles eleven values, each a non-null String, into one immutable data class.
 */
package com.example.ornet.domain.model

data class DeviceInfo(
    val pf: String,
    val bid: String,
    val dm: String,
    val dn: String,
    val lang: String,
    val vpn: String,
    val os: String,
    val lc: String,
    val tzn: String,
    val iid: String,
    val v: String
)
