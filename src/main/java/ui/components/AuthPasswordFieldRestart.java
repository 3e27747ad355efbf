/*
 * Replays one call of the password field: invoke casts its first argument to the Composer, ignores
 * the second, and passes the stored value, change callback, label, placeholder and ime action with
 * the stored defaults mask to AuthPasswordField_a7tNSiQ.
 */
package ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the password field with its captured arguments. */
public final class AuthPasswordFieldRestart implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final String label;
    public final String placeholder;
    public final int imeAction;
    public final int changed;
    public final int defaults;

    public AuthPasswordFieldRestart(String value, Function1 onValueChange, String label, String placeholder,
            int imeAction, int changed, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.placeholder = placeholder;
        this.imeAction = imeAction;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Bit 0 is forced on before refreshing, so a saved 0 enters updateChangedFlags as 1, while
        // a saved 5 stays 5 because its low bit is already set.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        AuthComponentsKt.AuthPasswordField_a7tNSiQ(value, onValueChange, label, placeholder, imeAction, composer,
                updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
