/*
 * Keeps six composable lambdas as static singletons, so each one is built once when the class
 * loads and the same instance is handed out on every call. Each field wraps the same lambda class
 * in a ComposableLambda keyed by the number in the field's name. The instances differ only by the
 * byte argument passed to that lambda class. The getters just return these fields, so callers
 * never allocate a new lambda during recomposition.
 */
package ui.settings.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.navigation.SettingsNavHostKt$$ExternalSyntheticLambda10;

public final class ComposableSingletons$SettingsModuleRowKt {
    /**
     * The single instance through which the getters below are reached; it holds no state of its
     * own.
     */
    public static final ComposableSingletons$SettingsModuleRowKt INSTANCE = new ComposableSingletons$SettingsModuleRowKt();

    /**
     * The first argument is the group key, which matches the field name and differs for each
     * field; the false second argument is the tracked flag.
     */
    public static final ComposableLambda lambda$295578053 = ComposableLambdaKt.composableLambdaInstance(295578053, false, new SettingsNavHostKt$$ExternalSyntheticLambda10((byte) 19));

    public static final ComposableLambda _lambda$_2046055893 = ComposableLambdaKt.composableLambdaInstance(-2046055893, false, new SettingsNavHostKt$$ExternalSyntheticLambda10((byte) 20));

    public static final ComposableLambda _lambda$_862119800 = ComposableLambdaKt.composableLambdaInstance(-862119800, false, new SettingsNavHostKt$$ExternalSyntheticLambda10((byte) 21));

    public static final ComposableLambda _lambda$_1204183198 = ComposableLambdaKt.composableLambdaInstance(-1204183198, false, new SettingsNavHostKt$$ExternalSyntheticLambda10((byte) 22));

    public static final ComposableLambda _lambda$_1607931265 = ComposableLambdaKt.composableLambdaInstance(-1607931265, false, new SettingsNavHostKt$$ExternalSyntheticLambda10((byte) 23));

    public static final ComposableLambda lambda$1577293495 = ComposableLambdaKt.composableLambdaInstance(1577293495, false, new SettingsNavHostKt$$ExternalSyntheticLambda10((byte) 24));

    /**
     * Returns the stored field rather than a new object, so repeated calls give an identical
     * Function2 that Compose can treat as unchanged.
     */
    public final Function2<Composer, Integer, Unit> getLambda$295578053$settingmodule() {
        return lambda$295578053;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_2046055893$settingmodule() {
        return _lambda$_2046055893;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_862119800$settingmodule() {
        return _lambda$_862119800;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1204183198$settingmodule() {
        return _lambda$_1204183198;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1607931265$settingmodule() {
        return _lambda$_1607931265;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1577293495$settingmodule() {
        return lambda$1577293495;
    }
}
