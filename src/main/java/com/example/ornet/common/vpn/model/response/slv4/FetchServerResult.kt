/*
 * Carries one fetched server, with its credentials compressed and a mutable slot for their decoded
 * form.
 */
package com.example.ornet.common.vpn.model.response.slv4

import com.obroria.plib.encryption.TFVEncryption

data class FetchServerResult(
    val success: Boolean,
    val ip: String,
    val country: String,
    val countryCode: String,
    val city: String,
    val isPremium: Boolean,
    val port: Int,
    val vpnClient: String,
    val desc: String,
    val creds: String,
    var decryptedCreds: String? = null,
) {
    /**
     * Code and city are joined with no separator, matching OrnetServer ids.
     */
    fun buildId(): String = "${countryCode}${city}"

    /**
     * Returns the result without storing it in decryptedCreds.
     */
    fun decompressCreds(): String = TFVEncryption.tfvDecompress(creds, "TFV_KEY_PLACEHOLDER")
}
