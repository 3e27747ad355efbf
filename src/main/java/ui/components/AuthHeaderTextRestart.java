/*
 * Replays one of three composable calls from captured arguments: kind 0 reruns
 * AuthScreenDescription_1XB3EBo, kind 1 AuthScreenTitle_1XB3EBo, and any other kind the material3
 * LinearProgressIndicator_RIQooxk. All three take an object, two long values, a Composer, the
 * changed flags and the defaults mask, so one set of fields holds the arguments for each. Every
 * branch casts its first argument to the Composer and ignores the second.
 */
package ui.components;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recomposes the screen title, the screen description or a linear progress indicator, selected by {@link #kind}. */
public final class AuthHeaderTextRestart implements Function2 {
    public final byte kind;
    /**
     * Must be a String for kinds 0 and 1 and a Modifier otherwise; any other non-null object makes
     * the cast in invoke throw ClassCastException.
     */
    public final Object target;
    public final long color;
    public final long secondary;
    public final int changed;
    public final int defaults;

    /**
     * kind is the last parameter here; color and secondary are both long, so swapping them at a
     * call site would still compile and pass the wrong values on.
     */
    public AuthHeaderTextRestart(Object target, long color, long secondary, int changed, int defaults, byte kind) {
        this.kind = kind;
        this.target = target;
        this.color = color;
        this.secondary = secondary;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (kind) {
            case 0:
                {
                    String text = (String) target;
                    Composer composer = (Composer) o;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AuthComponentsKt.AuthScreenDescription_1XB3EBo(text, color, secondary, composer,
                            updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    String text = (String) target;
                    Composer composer = (Composer) o;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AuthComponentsKt.AuthScreenTitle_1XB3EBo(text, color, secondary, composer, updateChangedFlags,
                            defaults);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Modifier modifier = (Modifier) target;
                    Composer composer = (Composer) o;
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ProgressIndicatorKt.LinearProgressIndicator_RIQooxk(modifier, color, secondary, composer,
                            updateChangedFlags, defaults);
                    return Unit.INSTANCE;
                }
        }
    }
}
