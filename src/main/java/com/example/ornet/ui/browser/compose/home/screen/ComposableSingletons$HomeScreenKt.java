/*
 * Keeps two composable lambdas as static fields and hands them out through getters, so every
 * caller gets the same object. Each field is built once, when the class loads, by
 * composableLambdaInstance. Each gets its own integer key, has tracking turned off, and wraps a
 * GeckoBrowserActivity$$ExternalSyntheticLambda15 made from a byte argument.
 */
package com.example.ornet.ui.browser.compose.home.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.example.ornet.ui.browser.GeckoBrowserActivity$$ExternalSyntheticLambda15;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$HomeScreenKt {
    /**
     * The getters read only static fields, so they return the same lambdas through this instance
     * or any other.
     */
    public static final ComposableSingletons$HomeScreenKt INSTANCE = new ComposableSingletons$HomeScreenKt();

    public static final ComposableLambda _lambda$_1083537178 = ComposableLambdaKt.composableLambdaInstance(
            -1083537178,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 4));

    public static final ComposableLambda _lambda$_84302020 = ComposableLambdaKt.composableLambdaInstance(
            -84302020,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 5));

    public final Function2<Composer, Integer, Unit> getLambda$_1083537178$app() {
        return _lambda$_1083537178;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_84302020$app() {
        return _lambda$_84302020;
    }
}
