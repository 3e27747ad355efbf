/*
 * Builds an IpApi around the VpnBypassNetworkProvider it is given; each call creates a new IpApi.
 */
package com.example.ornet.di;

import com.example.ornet.common.net.VpnBypassNetworkProvider;
import com.example.ornet.data.remote.ipapi.IpApi;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IpApiModule {
    public static final int $stable = 0;

    /**
     * Shared instance used to call provideIpAPi.
     */
    @NotNull
    public static final IpApiModule INSTANCE = new IpApiModule();

    @NotNull
    public final IpApi provideIpAPi(@NotNull VpnBypassNetworkProvider vpnBypassNetworkProvider) {
        // Throws on a null provider before constructing the IpApi.
        Intrinsics.checkNotNullParameter(vpnBypassNetworkProvider, "vpnBypassNetworkProvider");
        return new IpApi(vpnBypassNetworkProvider);
    }
}
