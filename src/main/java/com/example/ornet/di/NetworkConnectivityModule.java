/*
 * Builds the ConnectivityObserver as a NetworkConnectivityObserver around the given Context,
 * through the single shared INSTANCE that its factory calls.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.util.ConnectivityObserver;
import com.example.ornet.util.NetworkConnectivityObserver;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkConnectivityModule {
   public static final int $stable = 0;
   public static final NetworkConnectivityModule INSTANCE = new NetworkConnectivityModule();

   public final ConnectivityObserver provideNetworkConnectivityObserver(Context context) {
      // A null context throws here, before any observer is built.
      Intrinsics.checkNotNullParameter(context, "context");
      return (ConnectivityObserver)(new NetworkConnectivityObserver(context));
   }
}
