/*
 * Acts as a zero-argument callback over one captured MutableState, with kind choosing whether
 * invoke reads it or writes it. Kind 0 flips a Boolean, and kind 1 returns the value as a List.
 * Kinds 2 to 4 return it as LayoutCoordinates and fail when it is null. All remaining kinds
 * overwrite it with false, true or null and return Unit.
 */
package ui.components;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.LayoutCoordinates;

import java.util.List;

import kotlin.KotlinNothingValueException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Reads or updates a captured state, selected by {@link #kind}. */
public final class MutableStateAction implements Function0 {
    public final byte kind;
    /**
     * Only kind 1 checks this for null; every other kind reads or writes it directly and needs it
     * to be non-null.
     */
    public final MutableState state;

    public MutableStateAction(MutableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        byte selected = kind;
        Object result = null;
        MutableState state = this.state;
        switch (selected) {
            case 0:
                // The value must be a non-null Boolean: true becomes false, false becomes true,
                // and null fails on unboxing.
                state.setValue(!(Boolean) state.getValue());
                return Unit.INSTANCE;
            case 1:
                // A null state returns the null held in result, not an empty list.
                return state != null ? (List) state.getValue() : result;
            case 2:
                {
                    // Kinds 2, 3 and 4 share this body, so they behave identically for the same
                    // state.
                    LayoutCoordinates value = (LayoutCoordinates) state.getValue();
                    if (value != null) {
                        result = value;
                    } else {
                        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                        // The explicit throw ends this branch for Java's flow analysis, so result
                        // is only returned when it holds the non-null coordinates.
                        throw new KotlinNothingValueException();
                    }
                    return result;
                }
            case 3:
                {
                    LayoutCoordinates value = (LayoutCoordinates) state.getValue();
                    if (value != null) {
                        result = value;
                    } else {
                        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                        throw new KotlinNothingValueException();
                    }
                    return result;
                }
            case 4:
                {
                    LayoutCoordinates value = (LayoutCoordinates) state.getValue();
                    if (value != null) {
                        result = value;
                    } else {
                        InlineClassHelperKt.throwIllegalStateExceptionForNullCheck("Required value was null.");
                        throw new KotlinNothingValueException();
                    }
                    return result;
                }
            // Kind 5, kind 19 and every unlisted kind clear the state to null.
            case 5:
                state.setValue(null);
                return Unit.INSTANCE;
            case 6:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 7:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 11:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 13:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 14:
                // Only kinds 14 and 15 set true; kinds 6 to 13 and 16 to 18 set false.
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 15:
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 16:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 17:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 18:
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 19:
                state.setValue(null);
                return Unit.INSTANCE;
            // Reached by negative kinds and any kind above 19.
            default:
                state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
