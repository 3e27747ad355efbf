/*
 * Builds an IpApiProxied around a new Volley RequestQueue whose HTTP stack is ProxiedHurlStack.
 */
package com.example.ornet.di;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.example.ornet.data.remote.ipapi.IpApiProxied;
import com.example.ornet.util.ProxiedHurlStack;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class IpApiModuleProxied {
    public static final int $stable = 0;

    @NotNull
    public static final IpApiModuleProxied INSTANCE = new IpApiModuleProxied();

    @NotNull
    public final IpApiProxied provideIpAPiProxied(@NotNull Context appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        // newRequestQueue starts the queue before returning, so requests can be added at once;
        // each call creates a separate queue.
        RequestQueue requestQueue = Volley.newRequestQueue(appContext, new ProxiedHurlStack());
        // Throws if Volley returned null.
        Intrinsics.checkNotNullExpressionValue(requestQueue, "newRequestQueue(...)");
        return new IpApiProxied(requestQueue);
    }
}
