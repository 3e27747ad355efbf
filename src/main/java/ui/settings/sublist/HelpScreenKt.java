/*
 * Renders the Help & Troubleshoot sub-list with an optional back callback. It collects the
 * settings sections as lifecycle-aware state and selects the Help items. It also remembers, once,
 * whether the screen opened as the root of the back stack; that flag decides the back action (the
 * caller's onBack at the root, navigateUp otherwise) and is passed on to the sub-list screen.
 * Restart-group bookkeeping skips the body when both parameters are unchanged and registers a
 * HelpScreenUpdate for reruns.
 */
package ui.settings.sublist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;
import androidx.navigation.NavController;

import com.sellalin.settingmodule.data.module.SettingsItem;
import com.sellalin.settingmodule.data.module.SettingsItemType;
import com.sellalin.settingmodule.data.module.SettingsModuleManager;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;

import ui.components.AuthComponentsCallback;

public abstract class HelpScreenKt {
    public static final void HelpScreen(NavController controller, Function0<Unit> onBack, Composer $composer, int $changed,
            int $default) {
        Composer composer = $composer.startRestartGroup(641185884);
        int dirty;
        if (($changed & 6) == 0) {
            dirty = (composer.changedInstance(controller) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        // Bit 1 of $default marks onBack as omitted by the caller.
        int onBackDefaulted = $default & 2;
        if (onBackDefaulted != 0) {
            // An omitted onBack gets 0x30, marking the parameter static so it never counts as
            // changed.
            dirty |= 0x30;
        } else if (($changed & 0x30) == 0) {
            // Otherwise the composer compares the instance and stores 32 for different or 16 for
            // same in bits 4 to 6.
            dirty |= composer.changedInstance(onBack) ? 32 : 16;
        }
        boolean onBackChanged = true;
        // Skips only when bit 0 (force) is clear and bits 1 and 4 are set. For example, an
        // unchanged controller (2) with a defaulted onBack (48) gives dirty 50, and 50 & 0x13 =
        // 18, so the body is skipped.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            if (onBackDefaulted != 0) {
                // The default onBack is remembered, so it stays the same instance across
                // recompositions.
                Object defaultOnBack = composer.rememberedValue();
                if (defaultOnBack == Composer.Companion.getEmpty()) {
                    defaultOnBack = new AuthComponentsCallback((byte) 29);
                    composer.updateRememberedValue(defaultOnBack);
                }
                onBack = (Function0<Unit>) defaultOnBack;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(641185884, dirty, -1, "ui.settings.sublist.HelpScreen (HelpScreen.kt:15)");
            }
            State sections$delegate = FlowExtKt.collectAsStateWithLifecycle(SettingsModuleManager.INSTANCE.getSectionsFlow(),
                    (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, composer, 0, 7);
            // Remembered once: the screen is the root when nothing lies below it on the back stack.
            Object rootValue = composer.rememberedValue();
            if (rootValue == Composer.Companion.getEmpty()) {
                rootValue = controller.getPreviousBackStackEntry() == null;
                composer.updateRememberedValue(rootValue);
            }
            // The flag is remembered without keys, so later changes to the back stack do not
            // update it for this composition.
            boolean isRootDestination = (Boolean) rootValue;
            List<SettingsItem> lookupSubItems = SettingsSubListScreenKt.lookupSubItems(SettingsItemType.Help,
                    (List) sections$delegate.getValue());
            // The back callback is rebuilt when onBack was reported different (bits 4 to 6 equal
            // 32) or the controller instance changed. The root flag is not a key because it is
            // fixed after the first composition.
            boolean invalid$iv = ((dirty & 0x70) != 32 ? false : onBackChanged) | composer.changedInstance(controller);
            Object it$iv = composer.rememberedValue();
            if (invalid$iv || it$iv == Composer.Companion.getEmpty()) {
                it$iv = new HelpScreenCallback(isRootDestination, onBack, controller, (byte) 0);
                composer.updateRememberedValue(it$iv);
            }
            // Unlike AboutScreen, all four arguments are passed explicitly (default mask 0), so
            // the root flag reaches the sub-list screen.
            SettingsSubListScreenKt.SettingsSubListScreen("Help & Troubleshoot", lookupSubItems, (Function0) it$iv,
                    isRootDestination, composer, 3078, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The original $changed and $default are stored, so a rerun again substitutes the
            // remembered default onBack when the caller omitted it.
            endRestartGroup.updateScope(new HelpScreenUpdate(controller, onBack, $changed, $default, (byte) 0));
        }
    }
}
