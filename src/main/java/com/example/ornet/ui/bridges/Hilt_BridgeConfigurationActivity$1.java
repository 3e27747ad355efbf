/*
 * Forwards the context-available callback to the held bridge configuration activity's inject(), so
 * its dependency injection runs once a Context exists rather than at construction.
 */
package com.example.ornet.ui.bridges;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_BridgeConfigurationActivity$1 implements OnContextAvailableListener {
    public final BridgeConfigurationActivity this$0;

    public Hilt_BridgeConfigurationActivity$1(final BridgeConfigurationActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onContextAvailable(final Context context) {
        this.this$0.inject();
    }
}
