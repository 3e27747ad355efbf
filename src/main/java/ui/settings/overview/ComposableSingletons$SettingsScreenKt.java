/*
 * Holds one shared composable lambda for the settings screen. It is built once when the class
 * loads and is handed out through a getter typed as a function of Composer and change flags.
 */
package ui.settings.overview;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ui.navigation.SettingsNavHostContent;

public final class ComposableSingletons$SettingsScreenKt {
    public static final ComposableSingletons$SettingsScreenKt INSTANCE = new ComposableSingletons$SettingsScreenKt();
    /**
     * The lambda is created with tracking off (second argument false), and its body is a
     * SettingsNavHostContent built with selector 14.
     */
    public static final ComposableLambda settingsScreenLambda = ComposableLambdaKt.composableLambdaInstance(927627788,
            false, new SettingsNavHostContent((byte) 14));

    public final Function2<Composer, Integer, Unit> getSettingsScreenLambda$settingmodule() {
        return (Function2) settingsScreenLambda;
    }
}
