/*
 * Builds a VpnActivity from a Context, through the shared INSTANCE that its factory calls.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.common.vpn.util.VpnActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VpnConnectivityModule {
   public static final int $stable = 0;
   public static final VpnConnectivityModule INSTANCE = new VpnConnectivityModule();

   public final VpnActivity provideVpnConnectivityObserver(Context context) {
      // A null context throws before the VpnActivity is constructed.
      Intrinsics.checkNotNullParameter(context, "context");
      return (VpnActivity)(new VpnActivity(context));
   }
}
