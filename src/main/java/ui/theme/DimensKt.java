/*
 * Reads a dimension resource as a text size in sp inside a composable. It gets the Resources from
 * the current LocalContext and looks up the raw TypedValue. A value declared in sp is read
 * directly, and any other value is converted to sp through LocalDensity.
 */
package ui.theme;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnitKt;

public abstract class DimensKt {

    public static final long spResource(int resId, Composer composer, int changed) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-517253714, changed, -1, "ui.theme.spResource (Dimens.kt:183)");
        }
        Resources resources = ((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).getResources();
        long sp = 0;
        TypedValue typedValue = new TypedValue();
        // With resolveRefs false, a reference resource keeps its reference type and goes to the
        // density branch, where getDimension resolves it.
        resources.getValue(resId, typedValue, false);
        // Dimensions declared in sp are read directly; any other unit is converted through the density.
        if (typedValue.type != 5 || (typedValue.data & 15) != 2) {
            composer.startReplaceGroup(1135401070);
            // getDimension returns pixels, which toSp converts back: 24dp at density 2 and font
            // scale 1 is 48px and becomes 24sp.
            sp = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).toSp_kPz2Gy4(resources.getDimension(resId));
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(1135400624);
            composer.endReplaceGroup();
            // complexToFloat unpacks the stored number, so 16sp becomes 16f unchanged.
            sp = TextUnitKt.getSp(TypedValue.complexToFloat(typedValue.data));
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return sp;
    }
}
