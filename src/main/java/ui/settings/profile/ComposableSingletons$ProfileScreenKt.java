/*
 * Holds three shared composable lambdas for the profile screen. Each is created once when the
 * class loads, with its own key and a SettingsNavHostContent selector (15, 16 or 17), and is
 * returned by a getter typed as a function of Composer and change flags.
 */
package ui.settings.profile;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.navigation.SettingsNavHostContent;

public final class ComposableSingletons$ProfileScreenKt {
    public static final ComposableSingletons$ProfileScreenKt INSTANCE = new ComposableSingletons$ProfileScreenKt();
    /**
     * All three lambdas are created with tracking off (second argument false).
     */
    public static final ComposableLambda firstProfileLambda = ComposableLambdaKt.composableLambdaInstance(-1678313371,
            false, new SettingsNavHostContent((byte) 15));
    public static final ComposableLambda profileLambda = ComposableLambdaKt.composableLambdaInstance(653571274,
            false, new SettingsNavHostContent((byte) 16));
    public static final ComposableLambda thirdProfileLambda = ComposableLambdaKt.composableLambdaInstance(-1419436316,
            false, new SettingsNavHostContent((byte) 17));

    public final Function2<Composer, Integer, Unit> getThirdProfileLambda$settingmodule() {
        // The getters only cast, so each call returns the same instance.
        return (Function2) thirdProfileLambda;
    }

    public final Function2<Composer, Integer, Unit> getFirstProfileLambda$settingmodule() {
        return (Function2) firstProfileLambda;
    }

    public final Function2<Composer, Integer, Unit> getProfileLambda$settingmodule() {
        return (Function2) profileLambda;
    }
}
