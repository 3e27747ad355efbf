/*
 * A recompose callback that reruns either AboutScreen or ForgetInLinks with the captured
 * controller and flags; any id other than 0 reaches ForgetInLinks.
 */
package ui.settings.sublist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.authentication.forgetpassword.ForgetPasswordKt;

// Restarts one of the composables sharing this class; $id selects which.
public final class AboutScreenUpdate implements Function2 {
    /**
     * Fixed at construction; 0 selects AboutScreen.
     */
    public final byte $id;
    public final NavController controller;
    /**
     * The $changed value of the original call, not its dirty value.
     */
    public final int changed;

    public AboutScreenUpdate(NavController navController, int changed, byte id) {
        this.$id = id;
        this.controller = navController;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object forceValue) {
        byte id = this.$id;
        Composer composer = (Composer) composerValue;
        ((Integer) forceValue).intValue();
        switch (id) {
            case 0:
                {
                    // OR-ing 1 sets the force bit, so the rerun executes its body instead of
                    // skipping. updateChangedFlags then adapts the remaining bits for reuse in a
                    // new call.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    AboutScreenKt.AboutScreen(this.controller, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                    // Same restart protocol for the other composable, which takes the same
                    // parameter shapes.
                    ForgetPasswordKt.ForgetInLinks(this.controller, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
