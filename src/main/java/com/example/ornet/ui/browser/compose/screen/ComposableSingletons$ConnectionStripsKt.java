/*
 * Keeps two composable lambdas with no receiver, made once at class load from the Gecko lambda
 * class with bytes 26 and 27. A getter returns each one as the same object on every call.
 */
package com.example.ornet.ui.browser.compose.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.example.ornet.ui.browser.GeckoBrowserActivity$$ExternalSyntheticLambda15;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Connection strip cached lambdas.
 */
public final class ComposableSingletons$ConnectionStripsKt {

    public static final ComposableSingletons$ConnectionStripsKt INSTANCE = new ComposableSingletons$ConnectionStripsKt();

    /**
     * Both keys here are positive, so neither field name has the leading underscore used for
     * negative keys.
     */
    public static final ComposableLambda lambda$287527993 = ComposableLambdaKt.composableLambdaInstance(
            287527993,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 26));

    public static final ComposableLambda lambda$53919477 = ComposableLambdaKt.composableLambdaInstance(
            53919477,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 27));

    /**
     * Callers invoke the result with a Composer and an Integer only. It takes no receiver scope.
     */
    public final Function2<Composer, Integer, Unit> getLambda$287527993$app() {
        return lambda$287527993;
    }

    public final Function2<Composer, Integer, Unit> getLambda$53919477$app() {
        return lambda$53919477;
    }
}
