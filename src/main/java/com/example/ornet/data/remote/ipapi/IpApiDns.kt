package com.example.ornet.data.remote.ipapi

import android.net.Network
import java.net.InetAddress
import okhttp3.Dns

/**
 * Resolves hostnames through a specific [Network] rather than whatever the
 * process's active default network is.
 */
internal class IpApiDns(private val network: Network) : Dns {
    /**
     * An unresolvable name throws UnknownHostException, which OkHttp reports through onFailure.
     */
    override fun lookup(hostname: String): List<InetAddress> =
        network.getAllByName(hostname).toList()
}
