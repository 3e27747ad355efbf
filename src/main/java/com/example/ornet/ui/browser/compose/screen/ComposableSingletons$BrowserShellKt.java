/*
 * Builds fourteen composable lambdas once, at class load, and keeps them in static fields. The
 * getters return those fields unchanged, so each call site gets the same object every time. Every
 * field comes from composableLambdaInstance with its own integer key and tracking off. Thirteen
 * wrap GeckoBrowserActivity$$ExternalSyntheticLambda15 with different byte arguments, and one
 * wraps SliderDefaults$$ExternalSyntheticLambda16. All getters but one return a composable that
 * takes only a Composer and an Integer; the exception takes a Dp first.
 */
package com.example.ornet.ui.browser.compose.screen;

import androidx.compose.material3.SliderDefaults$$ExternalSyntheticLambda16;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.Dp;

import com.example.ornet.ui.browser.GeckoBrowserActivity$$ExternalSyntheticLambda15;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Pre-instantiated composable lambdas for [BrowserShell].
 */
public final class ComposableSingletons$BrowserShellKt {

    /**
     * The instance holds no state of its own. The getters only read static fields, so they give
     * the same values through any instance.
     */
    public static final ComposableSingletons$BrowserShellKt INSTANCE = new ComposableSingletons$BrowserShellKt();

    /**
     * The first argument is the group key and matches the digits in the field name. A leading
     * underscore in a name stands for a minus sign, as in _lambda$_1132206324 with key
     * -1132206324.
     */
    public static final ComposableLambda lambda$1367519457 = ComposableLambdaKt.composableLambdaInstance(
            1367519457,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 9));

    /**
     * The Gecko-backed fields in this class use byte values 9 through 21, and none repeats. This
     * field and the next three take 18, 19 and 20, and _lambda$_1615741608 takes 21.
     */
    public static final ComposableLambda lambda$659645962 = ComposableLambdaKt.composableLambdaInstance(
            659645962,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 18));

    public static final ComposableLambda lambda$417140238 = ComposableLambdaKt.composableLambdaInstance(
            417140238,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 19));

    public static final ComposableLambda lambda$185105216 = ComposableLambdaKt.composableLambdaInstance(
            185105216,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 20));

    /**
     * This is the only field here built from SliderDefaults$$ExternalSyntheticLambda16. It is also
     * the only one whose getter is typed with a Dp parameter.
     */
    public static final ComposableLambda _lambda$_1132206324 = ComposableLambdaKt.composableLambdaInstance(
            -1132206324,
            false,
            new SliderDefaults$$ExternalSyntheticLambda16((byte) 24));

    /**
     * Each field is final and assigned only in its initializer, so the lambda behind a getter
     * cannot change after the class loads.
     */
    public static final ComposableLambda _lambda$_1615741608 = ComposableLambdaKt.composableLambdaInstance(
            -1615741608,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 21));

    /**
     * This field starts the run of byte arguments 10 through 17, which continues in declaration
     * order down to _lambda$_2045201513.
     */
    public static final ComposableLambda _lambda$_1249054392 = ComposableLambdaKt.composableLambdaInstance(
            -1249054392,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 10));

    public static final ComposableLambda _lambda$_1559273164 = ComposableLambdaKt.composableLambdaInstance(
            -1559273164,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 11));

    public static final ComposableLambda lambda$1185672745 = ComposableLambdaKt.composableLambdaInstance(
            1185672745,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 12));

    public static final ComposableLambda _lambda$_1987015352 = ComposableLambdaKt.composableLambdaInstance(
            -1987015352,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 13));

    public static final ComposableLambda _lambda$_864736153 = ComposableLambdaKt.composableLambdaInstance(
            -864736153,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 14));

    public static final ComposableLambda lambda$257543046 = ComposableLambdaKt.composableLambdaInstance(
            257543046,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 15));

    public static final ComposableLambda lambda$1379822245 = ComposableLambdaKt.composableLambdaInstance(
            1379822245,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 16));

    public static final ComposableLambda _lambda$_2045201513 = ComposableLambdaKt.composableLambdaInstance(
            -2045201513,
            false,
            new GeckoBrowserActivity$$ExternalSyntheticLambda15((byte) 17));

    /**
     * The getter returns the static field itself, so comparing results by identity across calls
     * always finds the same object.
     */
    public final Function2<Composer, Integer, Unit> getLambda$1367519457$app() {
        return lambda$1367519457;
    }

    public final Function2<Composer, Integer, Unit> getLambda$659645962$app() {
        return lambda$659645962;
    }

    public final Function2<Composer, Integer, Unit> getLambda$417140238$app() {
        return lambda$417140238;
    }

    public final Function2<Composer, Integer, Unit> getLambda$185105216$app() {
        return lambda$185105216;
    }

    /**
     * Callers must pass a Dp ahead of the Composer and the Integer. No other getter in this class
     * accepts one.
     */
    public final Function3<Dp, Composer, Integer, Unit> getLambda$_1132206324$app() {
        return _lambda$_1132206324;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1615741608$app() {
        return _lambda$_1615741608;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1249054392$app() {
        return _lambda$_1249054392;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1559273164$app() {
        return _lambda$_1559273164;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1185672745$app() {
        return lambda$1185672745;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_1987015352$app() {
        return _lambda$_1987015352;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_864736153$app() {
        return _lambda$_864736153;
    }

    public final Function2<Composer, Integer, Unit> getLambda$257543046$app() {
        return lambda$257543046;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1379822245$app() {
        return lambda$1379822245;
    }

    /**
     * Like every getter here, it has no null check. The field it returns is always assigned during
     * class initialization.
     */
    public final Function2<Composer, Integer, Unit> getLambda$_2045201513$app() {
        return _lambda$_2045201513;
    }
}
