/*
 * Static helpers that change an Activity's window: system bar visibility and appearance,
 * navigation bar colour, requested orientation and window flags. Each method first calls getClass
 * on the activity, so a null activity throws NullPointerException before anything changes. The
 * methods share no state and act directly on the Window or its decor view. Several branch on
 * Build.VERSION.SDK_INT: they use WindowInsetsController from API 30 and decor view visibility
 * flags below that. enableImmersiveMode and disableImmersiveMode use WindowInsetsControllerCompat
 * and work as a pair: the first hides the status and navigation bars and lets content draw behind
 * them, and the second shows the bars again and reruns a layout update.
 */
package com.example.ornet.common.ext;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.work.impl.WorkerUpdater$$ExternalSyntheticLambda0;

import com.example.ornet.R$color;
import com.example.ornet.ui.more.appearance.ThemeMode;
import com.example.ornet.util.ThemeManager;

public abstract class SystemUiExtKt {
    /**
     * Sets the navigation bar to the given colour resource and chooses the bar's appearance bit
     * from the app theme mode. On API 30 and above the bit goes through the insets controller, on
     * API 27 to 29 through decor view visibility flags, and below 27 only the colour is set.
     * colorResource must be a colour resource id, because it is resolved with
     * ContextCompat.getColor.
     */
    public static final void changeNavigationBarColor(Activity activity, int colorResource) {
        activity.getClass();
        if (Build.VERSION.SDK_INT >= 30) {
            ThemeManager themeManager = ThemeManager.INSTANCE;
            Context applicationContext = activity.getApplicationContext();
            applicationContext.getClass();
            // Only ThemeMode.LIGHT sets the appearance bit; any other mode clears it, so a later
            // call also undoes an earlier light setting.
            if (themeManager.getApplicationThemeMode(applicationContext) == ThemeMode.LIGHT) {
                WindowInsetsController insetsController = activity.getWindow().getInsetsController();
                if (insetsController != null) {
                    // A value of 16 with a mask of 16 sets only that appearance bit and leaves the
                    // other appearance bits as they are.
                    insetsController.setSystemBarsAppearance(16, 16);
                }
            } else {
                WindowInsetsController insetsController2 = activity.getWindow().getInsetsController();
                if (insetsController2 != null) {
                    // A value of 0 with the same mask clears that bit.
                    insetsController2.setSystemBarsAppearance(0, 16);
                }
            }
            activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorResource));
            // Returning here stops the API 27 branch below from also running, since any API at or
            // above 30 also satisfies the check for 27 or above.
            return;
        }
        if (Build.VERSION.SDK_INT >= 27) {
            ThemeManager themeManager2 = ThemeManager.INSTANCE;
            Context applicationContext2 = activity.getApplicationContext();
            applicationContext2.getClass();
            if (themeManager2.getApplicationThemeMode(applicationContext2) == ThemeMode.LIGHT) {
                // OR-ing with the current value keeps every other visibility flag the decor view
                // already had.
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() | 16);
            } else {
                // -17 is the bitwise complement of 16, so the AND clears only that bit. For
                // example, 0x1210 & -17 gives 0x1200.
                activity.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility() & (-17));
            }
        }
        // Reached below API 30, including below 27, where only the colour changes.
        activity.getWindow().setNavigationBarColor(ContextCompat.getColor(activity, colorResource));
    }

    /**
     * Shows the status and navigation bars again, then runs the layout update with the activity
     * and its content view. The update is posted to the decor view's queue instead of being run
     * inline, so it runs after this method returns.
     */
    public static final void disableImmersiveMode(final Activity activity) {
        activity.getClass();
        final WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
        windowInsetsControllerCompat.setSystemBarsBehavior(2);
        windowInsetsControllerCompat.show(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.statusBars());
        // android.R.id.content is the container that holds the activity's layout. It is captured
        // with the activity for the posted update.
        final View contentView = activity.findViewById(android.R.id.content);
        final WorkerUpdater$$ExternalSyntheticLambda0 layoutUpdate = new WorkerUpdater$$ExternalSyntheticLambda0(activity, contentView, (byte) 5);
        // Runs the layout update now and once more after 48 ms.
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public final void run() {
                layoutUpdate.invoke();
            }
        });
        activity.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public final void run() {
                layoutUpdate.invoke();
            }
        }, 48L);
    }

    /**
     * Turns off decor fitting so content can draw under the system bars, then hides both the
     * status bar and the navigation bar. It uses the compat controller, so it needs no API level
     * check, unlike hideSystemUI.
     */
    public static final void enableImmersiveMode(Activity activity) {
        activity.getClass();
        WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), false);
        WindowInsetsControllerCompat windowInsetsControllerCompat = new WindowInsetsControllerCompat(activity.getWindow(), activity.getWindow().getDecorView());
        windowInsetsControllerCompat.setSystemBarsBehavior(2);
        windowInsetsControllerCompat.hide(WindowInsetsCompat.Type.navigationBars() | WindowInsetsCompat.Type.statusBars());
    }

    /**
     * Hides the system bars. On API 30 and above it sets the bars' behaviour, makes the navigation
     * bar transparent and hides all system bars; if getInsetsController returns null, nothing
     * changes. Below 30 it replaces the decor view's visibility flags and adds a window flag.
     */
    public static final void hideSystemUI(Activity activity) {
        activity.getClass();
        if (Build.VERSION.SDK_INT >= 30) {
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsBehavior(2);
                activity.getWindow().setNavigationBarColor(activity.getColor(R$color.transparent));
                insetsController.hide(WindowInsets.Type.systemBars());
                return;
            }
            return;
        }
        // The flags are assigned outright, not OR-ed, so any visibility bits set earlier, such as
        // the one from changeNavigationBarColor, are dropped.
        activity.getWindow().getDecorView().setSystemUiVisibility(3590);
        activity.getWindow().addFlags(134217728);
    }

    /**
     * Requests orientation 0. portraitOrientation requests 1 and
     * GeckoBrowserExtKt.unlockOrientation requests -1, so whichever is called last decides the
     * request.
     */
    public static final void landscapeOrientation(Activity activity) {
        activity.getClass();
        activity.setRequestedOrientation(0);
    }

    /**
     * Sets window flag 16 with a mask of 16, so other window flags are kept. makeScreenTouchable
     * clears the same flag.
     */
    public static final void makeScreenNotTouchable(Activity activity) {
        activity.getClass();
        activity.getWindow().setFlags(16, 16);
    }

    public static final void makeScreenTouchable(Activity activity) {
        activity.getClass();
        activity.getWindow().clearFlags(16);
    }

    public static final void portraitOrientation(Activity activity) {
        activity.getClass();
        activity.setRequestedOrientation(1);
    }

    /**
     * Reverses hideSystemUI. On API 30 and above it turns decor fitting back on and shows all
     * system bars, and does nothing more if getInsetsController returns null. Below 30 it replaces
     * the visibility flags with a fixed value, which removes the extra bits set by hideSystemUI.
     */
    public static final void showSystemUI(Activity activity) {
        activity.getClass();
        if (Build.VERSION.SDK_INT >= 30) {
            activity.getWindow().setDecorFitsSystemWindows(true);
            WindowInsetsController insetsController = activity.getWindow().getInsetsController();
            if (insetsController != null) {
                insetsController.show(WindowInsets.Type.systemBars());
                return;
            }
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(1536);
    }

    /**
     * Sets window flag 512 with a matching mask, so other window flags are kept. None of these
     * helpers clears it.
     */
    public static final void transparentStatusBar(Activity activity) {
        activity.getClass();
        activity.getWindow().setFlags(512, 512);
    }
}
