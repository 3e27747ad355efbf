/*
 * Keeps two composable lambdas, each created once at class load. One takes a ColumnScope receiver
 * and is built on the SliderDefaults lambda class; the other takes no receiver and is built on the
 * Gecko lambda class. A getter returns each one as the same object on every call.
 */
package com.example.ornet.ui.browser.compose.screen;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.material3.SliderDefaults$$ExternalSyntheticLambda16;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.example.ornet.ui.browser.GeckoBrowserActivity$$ExternalSyntheticLambda15;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Browser status panel cached lambdas.
 */
public final class ComposableSingletons$BrowserStatusPanelsKt {

    public static final ComposableSingletons$BrowserStatusPanelsKt INSTANCE = new ComposableSingletons$BrowserStatusPanelsKt();

    /**
     * The negative key -929441894 is why the field name begins with an underscore.
     */
    public static final ComposableLambda _lambda$_929441894 = ComposableLambdaKt.composableLambdaInstance(
            -929441894,
            false,
            new SliderDefaults$$ExternalSyntheticLambda16((byte) 25));

    public static final ComposableLambda _lambda$_1278500096 = ComposableLambdaKt.composableLambdaInstance(
            -1278500096,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 22));

    /**
     * It must be invoked with a ColumnScope as its first argument, so it can be used only inside a
     * column's content.
     */
    public final Function3<ColumnScope, Composer, Integer, Unit> getLambda$_929441894$app() {
        return _lambda$_929441894;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1278500096$app() {
        return _lambda$_1278500096;
    }
}
