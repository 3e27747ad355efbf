/*
 * A recompose callback that reruns either HelpScreen (selector 0) or PurchaseSuccessScreen (any
 * other selector) with the captured controller, callback, change flags and default mask.
 */
package ui.settings.sublist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ui.settings.allinonepro.PurchaseSuccessScreenKt;

// Restarts one of the composables sharing this class; $id selects which.
public final class HelpScreenUpdate implements Function2 {
    public final byte $id;
    public final NavController controller;
    /**
     * Stored as given; when the original call omitted it, the default mask makes the callee
     * replace it.
     */
    public final Function0 callback;
    public final int changed;
    /**
     * The default mask of the original call, passed back unchanged so omitted parameters get their
     * defaults again.
     */
    public final int defaults;

    public HelpScreenUpdate(NavController navController, Function0 function0, int changed, int defaults, byte id) {
        this.$id = id;
        this.controller = navController;
        this.callback = function0;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerValue, Object forceValue) {
        byte id = this.$id;
        Composer composer = (Composer) composerValue;
        ((Integer) forceValue).intValue();
        switch (id) {
            case 0:
                {
                    // OR-ing 1 sets the force bit, so the rerun executes its body rather than
                    // skipping. updateChangedFlags adapts the other bits for the new call.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    HelpScreenKt.HelpScreen(this.controller, this.callback, composer, updateChangedFlags, this.defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // Same restart protocol for the other screen, which takes the same parameter
                    // shapes.
                    PurchaseSuccessScreenKt.PurchaseSuccessScreen(this.controller, this.callback, composer, updateChangedFlags, this.defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
