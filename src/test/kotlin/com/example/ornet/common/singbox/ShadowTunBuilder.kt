package com.example.ornet.common.singbox

import android.net.VpnService
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Test host for the tun device, which the JVM has not: establish() hands out an open file. The JVM
 * keeps descriptor numbers private, so it reports number 1.
 */
@Implements(VpnService.Builder::class)
class ShadowTunBuilder {
    @Implementation
    fun establish(): ParcelFileDescriptor =
        object : ParcelFileDescriptor(ParcelFileDescriptor.open(File.createTempFile("tun", null), MODE_READ_WRITE)) {
            override fun getFd() = 1
        }
}
