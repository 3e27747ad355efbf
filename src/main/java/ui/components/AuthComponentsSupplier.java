/*
 * Serves as a zero-argument callback whose result is chosen by the kind byte fixed at
 * construction. Most kinds build a new snapshot MutableState on each call, starting at false, at
 * an empty string or, for kind 26, at null. They use structural equality, so writing an equal
 * value is not counted as a change. Kinds 16 to 18, 20 to 23 and any unlisted kind do nothing and
 * return Unit. Kind 19 returns a route string chosen from two pending requests, and kind 27 runs
 * an upgrade callback if one is available.
 */
package ui.components;

import androidx.compose.runtime.SnapshotStateKt;

import com.sellalin.settingmodule.data.module.SettingsModuleActions;
import com.sellalin.settingmodule.data.module.SettingsModuleManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ui.navigation.Screen;

/** Shared no-argument callbacks and state factories, selected by {@link #kind}. */
public final class AuthComponentsSupplier implements Function0 {
    /**
     * Fixed for the life of the instance, so a given supplier always takes the same branch of
     * invoke.
     */
    public final byte kind;

    public AuthComponentsSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Each call builds its result afresh: invoking a kind 2 supplier twice gives two separate
        // empty-string states, so one shared state needs a single call whose result is kept.
        switch (kind) {
            case 0:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 2:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 3:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 4:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 5:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 6:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 7:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 8:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 9:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 10:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 11:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 12:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 13:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 14:
                return SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
            case 15:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 16:
                return Unit.INSTANCE;
            case 17:
                return Unit.INSTANCE;
            case 18:
                return Unit.INSTANCE;
            case 19:
                {
                    // Start route of the settings graph; a pending request is consumed once.
                    SettingsModuleManager manager = SettingsModuleManager.INSTANCE;
                    String route;
                    // The AllInOnePro request is checked first, so when both requests are pending
                    // only that one is consumed and the help request stays pending for the next
                    // call. A null value here would fail on unboxing.
                    if ((Boolean) manager.getOpenAllInOneProRequest().getValue()) {
                        manager.consumeAllInOneProRequest();
                        route = Screen.AllInOneProScreen.INSTANCE.getRoute();
                    } else if ((Boolean) manager.getOpenHelpRequest().getValue()) {
                        manager.consumeHelpRequest();
                        route = Screen.HelpScreen.INSTANCE.getRoute();
                    } else {
                        route = Screen.SettingsScreen.INSTANCE.getRoute();
                    }
                    return route;
                }
            case 20:
                return Unit.INSTANCE;
            case 21:
                return Unit.INSTANCE;
            case 22:
                return Unit.INSTANCE;
            case 23:
                return Unit.INSTANCE;
            case 24:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 25:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 26:
                // This is the only state kind that starts at null, so code reading it must handle
                // an absent value.
                return SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
            case 27:
                {
                    // Either a null actions object or a null upgrade callback turns this kind into
                    // a no-op that still returns Unit.
                    SettingsModuleActions actions = SettingsModuleManager.INSTANCE.getActions();
                    if (actions != null) {
                        Function0<Unit> onUpgrade = actions.getOnUpgrade();
                        if (onUpgrade != null) {
                            onUpgrade.invoke();
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 28:
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            // Any kind outside 0 to 28, negative bytes included, ends here and returns Unit
            // without side effects.
            default:
                return Unit.INSTANCE;
        }
    }
}
