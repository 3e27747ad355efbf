/*
 * Keeps three composable lambdas with no receiver. Each is created once at class load by
 * composableLambdaInstance with its own key and tracking off, wrapping the Gecko lambda class with
 * byte 23, 24 or 25. The getters return those static fields directly, so callers always get the
 * same instance.
 */
package com.example.ornet.ui.browser.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.example.ornet.ui.browser.GeckoBrowserActivity$$ExternalSyntheticLambda15;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Browser-shell tab strip cached lambdas.
 */
public final class ComposableSingletons$BrowserTabStripKt {

    public static final ComposableSingletons$BrowserTabStripKt INSTANCE = new ComposableSingletons$BrowserTabStripKt();

    /**
     * This is the only field here with a negative key, hence the leading underscores in its name.
     */
    public static final ComposableLambda _lambda$_1814451484 = ComposableLambdaKt.composableLambdaInstance(
            -1814451484,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 23));

    public static final ComposableLambda lambda$187766395 = ComposableLambdaKt.composableLambdaInstance(
            187766395,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 24));

    public static final ComposableLambda lambda$546877418 = ComposableLambdaKt.composableLambdaInstance(
            546877418,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 25));

    /**
     * All three getters share the (Composer, Integer) signature, so they match by type. Only the
     * field each one reads tells them apart.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_1814451484$app() {
        return _lambda$_1814451484;
    }

    public final Function2<Composer, Integer, Unit> getLambda$187766395$app() {
        return lambda$187766395;
    }

    public final Function2<Composer, Integer, Unit> getLambda$546877418$app() {
        return lambda$546877418;
    }
}
