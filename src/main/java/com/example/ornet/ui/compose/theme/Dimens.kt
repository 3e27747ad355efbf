/*
 * Turns Android dimension resources into Compose Dp and TextUnit values and memoizes them by
 * resource id in two process-wide maps. dimen and textSize both compare the current
 * configuration's hash with the shared volatile hash. On a mismatch they clear both maps, so the
 * first call after a configuration change resets both caches. phoneTextSize reads the raw resource
 * to keep sp values unscaled and otherwise defers to textSize. actionBarSize resolves a theme
 * attribute and remembers the result per context and density.
 */
package com.example.ornet.ui.compose.theme

import android.util.TypedValue
import androidx.annotation.DimenRes
import androidx.appcompat.R
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.concurrent.ConcurrentHashMap

// Both caches are dropped whenever the resource configuration changes.
@Volatile
private var cachedConfigHash = 0

/**
 * Keyed by resource id; the entries only match the configuration recorded in cachedConfigHash.
 */
private val dimenCache = ConcurrentHashMap<Int, Dp>()
private val textSizeCache = ConcurrentHashMap<Int, TextUnit>()

@Composable
@ReadOnlyComposable
fun dimen(@DimenRes resId: Int): Dp {
    val resources = LocalContext.current.resources
    val hash = resources.configuration.hashCode()

    if (hash != cachedConfigHash) {
        dimenCache.clear()
        textSizeCache.clear()
        cachedConfigHash = hash
    }

    // getDimension returns pixels, and dividing by density gives dp: 24px at density 2.0 yields
    // 12.dp.
    return dimenCache.getOrPut(resId) {
        (resources.getDimension(resId) / resources.displayMetrics.density).dp
    }
}

@Composable
@ReadOnlyComposable
fun textSize(@DimenRes resId: Int): TextUnit {
    val resources = LocalContext.current.resources
    val hash = resources.configuration.hashCode()

    if (hash != cachedConfigHash) {
        dimenCache.clear()
        textSizeCache.clear()
        cachedConfigHash = hash
    }

    return textSizeCache.getOrPut(resId) {
        // Dividing pixels by density times fontScale gives sp, so Compose can reapply the font
        // scale when it renders: 42px at density 2.0 and fontScale 1.5 yields 14.sp.
        val dimen = resources.getDimension(resId)
        (dimen / (resources.displayMetrics.density * resources.configuration.fontScale)).sp
    }
}

// Dimensions declared in sp are used as-is; anything else is converted through textSize.
@Composable
fun phoneTextSize(@DimenRes resId: Int): TextUnit {
    val resources = LocalContext.current.resources
    val value = TypedValue()
    // References are not resolved, so a dimen that aliases another resource falls through to
    // textSize.
    resources.getValue(resId, value, false)
    // complexToFloat returns the declared number, so 16sp becomes 16.sp with no density or
    // fontScale applied.
    if (value.type == TypedValue.TYPE_DIMENSION && (value.data and TypedValue.COMPLEX_UNIT_MASK) == TypedValue.COMPLEX_UNIT_SP) {
        return TypedValue.complexToFloat(value.data).sp
    }
    return textSize(resId)
}

@Composable
fun phoneTextStyle(
    @DimenRes resId: Int,
    style: TextStyle = xmlTextStyle,
): TextStyle = style.copy(fontSize = phoneTextSize(resId))

@Composable
fun actionBarSize(): Dp {
    val context = LocalContext.current
    val density = LocalDensity.current
    return remember(context, density) {
        val tv = TypedValue()
        // R is the appcompat R here, and resolveRefs true leaves the complex dimension in tv.data.
        context.theme.resolveAttribute(R.attr.actionBarSize, tv, true)
        with(density) {
            // The value is rounded to whole pixels and then converted back to dp.
            TypedValue.complexToDimensionPixelSize(tv.data, context.resources.displayMetrics).toDp()
        }
    }
}
