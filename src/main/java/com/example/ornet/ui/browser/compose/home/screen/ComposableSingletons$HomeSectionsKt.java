/*
 * Holds six composable lambdas as static fields and returns each one from a getter as the same
 * object on every call. Each field is built once, at class load, by composableLambdaInstance with
 * a fixed key and tracking off. Three lambdas take a LazyItemScope receiver, one takes a BoxScope
 * and two take no receiver. The getter's Function type is the shape callers must invoke each one
 * with.
 */
package com.example.ornet.ui.browser.compose.home.screen;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SliderDefaults$$ExternalSyntheticLambda16;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.example.ornet.ui.browser.GeckoBrowserActivity$$ExternalSyntheticLambda15;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$HomeSectionsKt {
    public static final ComposableSingletons$HomeSectionsKt INSTANCE = new ComposableSingletons$HomeSectionsKt();

    /**
     * The first argument is the lambda's group key and equals the digits in the field name.
     * Negative keys appear in the name as a leading underscore.
     */
    public static final ComposableLambda lambda$1569910485 = ComposableLambdaKt.composableLambdaInstance(
            1569910485,
            false,
            new SliderDefaults$$ExternalSyntheticLambda16((byte) 20));

    public static final ComposableLambda lambda$402971908 = ComposableLambdaKt.composableLambdaInstance(
            402971908,
            false,
            new SliderDefaults$$ExternalSyntheticLambda16((byte) 21));

    public static final ComposableLambda lambda$223562761 = ComposableLambdaKt.composableLambdaInstance(
            223562761,
            false,
            new SliderDefaults$$ExternalSyntheticLambda16((byte) 22));

    /**
     * Like lambda$19503037, this field wraps the GeckoBrowserActivity lambda class rather than the
     * SliderDefaults one. Within each class, only the byte argument tells the instances apart.
     */
    public static final ComposableLambda _lambda$_489993855 = ComposableLambdaKt.composableLambdaInstance(
            -489993855,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 6));

    public static final ComposableLambda _lambda$_294298371 = ComposableLambdaKt.composableLambdaInstance(
            -294298371,
            false,
            new SliderDefaults$$ExternalSyntheticLambda16((byte) 23));

    public static final ComposableLambda lambda$19503037 = ComposableLambdaKt.composableLambdaInstance(
            19503037,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 7));

    /**
     * It is typed as Function3 with a LazyItemScope first argument, so it can only be invoked with
     * a lazy list item's scope.
     */
    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$1569910485$app() {
        return lambda$1569910485;
    }

    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$402971908$app() {
        return lambda$402971908;
    }

    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda$223562761$app() {
        return lambda$223562761;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_489993855$app() {
        return _lambda$_489993855;
    }

    /**
     * It is the only getter here whose lambda needs a BoxScope as its first argument.
     */
    public final Function3<BoxScope, Composer, Integer, Unit> getLambda$_294298371$app() {
        return _lambda$_294298371;
    }

    public final Function2<Composer, Integer, Unit> getLambda$19503037$app() {
        return lambda$19503037;
    }
}
