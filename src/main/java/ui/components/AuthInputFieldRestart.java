/*
 * Replays one call of the generic input field: invoke casts its first argument to the Composer and
 * ignores the second. It passes the eight captured arguments in stored order, then the Composer,
 * the refreshed flags and the defaults mask, to AuthInputField_x8GDqo8.
 */
package ui.components;

import androidx.compose.foundation.text.input.TextObfuscationMode;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Recomposes the generic input field with its captured arguments. */
public final class AuthInputFieldRestart implements Function2 {
    public final String value;
    public final Function1 onValueChange;
    public final String label;
    public final int keyboardType;
    public final int imeAction;
    public final int capitalization;
    public final TextObfuscationMode obfuscationMode;
    public final ComposableLambda trailingContent;
    public final int changed;
    public final short defaults;

    public AuthInputFieldRestart(String value, Function1 onValueChange, String label, int keyboardType,
            int imeAction, int capitalization, TextObfuscationMode obfuscationMode, ComposableLambda trailingContent,
            int changed, int defaults) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.label = label;
        this.keyboardType = keyboardType;
        this.imeAction = imeAction;
        this.capitalization = capitalization;
        this.obfuscationMode = obfuscationMode;
        this.trailingContent = trailingContent;
        this.changed = changed;
        // Narrowing to short keeps only the low 16 bits of defaults: 65539 (0x10003) is stored as
        // 3, and 32768 becomes -32768.
        this.defaults = (short) defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // ORing in 1 sets bit 0 of the saved flags before updateChangedFlags handles them, so a
        // saved 8 enters it as 9.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        AuthComponentsKt.AuthInputField_x8GDqo8(value, onValueChange, label, keyboardType, imeAction, capitalization,
                obfuscationMode, trailingContent, composer, updateChangedFlags, defaults);
        return Unit.INSTANCE;
    }
}
