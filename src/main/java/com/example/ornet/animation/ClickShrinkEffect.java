/*
 * Adds a shrink-on-press animation to a view, holding the view only weakly so the effect does not
 * keep it alive.
 */
package com.example.ornet.animation;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

@SuppressWarnings("all")
public final class ClickShrinkEffect {
    @SuppressLint("ClickableViewAccessibility")
    public ClickShrinkEffect(@NonNull View view) {
        weakRefView = new WeakReference<>(view);
        // A no-op click listener makes the view clickable, so it receives the release event that
        // restores its size.
        if(!view.hasOnClickListeners()) {
            view.setOnClickListener(v -> {});
        }
        view.setOnTouchListener(new EffectTouchListener(this));
    }
    public final WeakReference weakRefView;
    public static final int $stable = 8;
}
