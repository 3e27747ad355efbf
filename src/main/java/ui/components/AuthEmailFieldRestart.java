/*
 * Replays one call of the e-mail field: invoke casts its first argument to the Composer, ignores
 * the second, and passes the stored value, change callback and ime action with the stored defaults
 * mask to AuthEmailField_p667fCs.
 */
package ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the e-mail field with its captured arguments. */
public final class AuthEmailFieldRestart implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final int imeAction;
    public final int changed;
    public final int defaults;

    public AuthEmailFieldRestart(String value, Function1 onValueChange, int imeAction, int changed, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.imeAction = imeAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Bit 0 is set before refreshing, so saved flags of 6 enter updateChangedFlags as 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        AuthComponentsKt.AuthEmailField_p667fCs(value, onValueChange, imeAction, composer, updateChangedFlags,
                defaults);
        return Unit.INSTANCE;
    }
}
