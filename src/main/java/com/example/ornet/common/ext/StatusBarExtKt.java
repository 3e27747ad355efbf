/*
 * Sets how an Activity's status bar looks: a light bar with dark icons, a dark bar with light
 * icons, or a transparent bar that the window layout draws behind. Each method takes the
 * WindowInsetsController path on API 30 and above and falls back to decor-view system UI flags on
 * older releases. Both paths then set the bar colour.
 */
package com.example.ornet.common.ext;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsetsController;

import com.example.ornet.ui.more.appearance.ThemeMode;

public abstract class StatusBarExtKt {

    public static final void lightStatusBar(Activity $this$lightStatusBar) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = $this$lightStatusBar.getWindow().getInsetsController();
            if (insetsController != null) {
                // 8 = APPEARANCE_LIGHT_STATUS_BARS: dark icons on a light bar
                insetsController.setSystemBarsAppearance(8, 8);
            }
            // -1 is 0xFFFFFFFF, opaque white, which matches the dark icons requested above.
            $this$lightStatusBar.getWindow().setStatusBarColor(-1);
            return;
        }
        // 8192 is View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, the pre-API-30 way to ask for dark icons.
        // setSystemUiVisibility replaces the whole flag set, so any other system UI flags are
        // cleared.
        $this$lightStatusBar.getWindow().getDecorView().setSystemUiVisibility(8192);
        $this$lightStatusBar.getWindow().setStatusBarColor(-1);
    }

    public static final void darkStatusBar(Activity $this$darkStatusBar) {
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = $this$darkStatusBar.getWindow().getInsetsController();
            if (insetsController != null) {
                // Clear APPEARANCE_LIGHT_STATUS_BARS: light icons on a dark bar
                insetsController.setSystemBarsAppearance(0, 8);
            }
            // -16777216 is 0xFF000000, opaque black.
            $this$darkStatusBar.getWindow().setStatusBarColor(-16777216);
            return;
        }
        // Passing 0 clears every system UI flag, including the light status bar flag.
        $this$darkStatusBar.getWindow().getDecorView().setSystemUiVisibility(0);
        $this$darkStatusBar.getWindow().setStatusBarColor(-16777216);
    }

    public static final void updateStatusBarTextColor(Activity $this$updateStatusBarTextColor) {
        // 512 is FLAG_LAYOUT_NO_LIMITS, which lets the window draw under the status bar. The
        // colour 0 set below is fully transparent, so that content shows through.
        $this$updateStatusBarTextColor.getWindow().setFlags(512, 512);
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = $this$updateStatusBarTextColor.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(0, 8);
            }
            $this$updateStatusBarTextColor.getWindow().setStatusBarColor(0);
            return;
        }
        $this$updateStatusBarTextColor.getWindow().getDecorView().setSystemUiVisibility(0);
        $this$updateStatusBarTextColor.getWindow().setStatusBarColor(0);
    }

    public static final void updateStatusBarTextColor(Activity $this$updateStatusBarTextColor, int uiMode, ThemeMode mode) {
    }

    public static final void changeStatusBarColor(Activity $this$changeStatusBarColor, int uiMode) {
    }
}
