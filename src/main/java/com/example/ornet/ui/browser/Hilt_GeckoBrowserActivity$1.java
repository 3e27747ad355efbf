/*
 * Listener that calls the held GeckoBrowserActivity's inject() when onContextAvailable fires,
 * deferring injection until a Context exists. The Context argument itself is ignored.
 */
package com.example.ornet.ui.browser;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class Hilt_GeckoBrowserActivity$1 implements OnContextAvailableListener {
    public final GeckoBrowserActivity this$0;

    public Hilt_GeckoBrowserActivity$1(final GeckoBrowserActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onContextAvailable(final Context context) {
        this.this$0.inject();
    }
}
