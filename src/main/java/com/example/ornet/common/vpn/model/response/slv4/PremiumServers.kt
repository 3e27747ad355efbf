/*
 * Groups premium servers by category; Gson reads the gamingServers key into gamingSlv4Servers.
 */
package com.example.ornet.common.vpn.model.response.slv4

import com.google.gson.annotations.SerializedName

data class PremiumServers(
    val countries: List<Slv4Server>,
    val p2p: List<Slv4Server>,
    @SerializedName("gamingServers")
    val gamingSlv4Servers: List<Slv4Server>,
)
