/*
 * Creates the VpnConnectionDataStore from a Context and a Gson built on the spot.
 */
package com.example.ornet.di;

import android.content.Context;

import com.example.ornet.common.vpn.util.VpnConnectionDataStore;
import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

public final class PreferencesModule {
   public static final int $stable = 0;
   public static final PreferencesModule INSTANCE = new PreferencesModule();

   public final VpnConnectionDataStore providePreferences(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      // Each call makes its own Gson, so two stores share no serializer instance.
      return new VpnConnectionDataStore(context, new Gson());
   }
}
