/*
 * Gathers the sizes, colours, shapes, motion curves and window insets used by the settings screens
 * into one object that composables read from. Most getters are @Composable and forward to Dimens
 * or OrNetTheme.colors, so each read returns the current theme's value rather than a stored one.
 * Several names share one colour token. Shapes are built from the radius getters, and the inset
 * getters combine Compose's window insets, keeping only the horizontal sides where needed.
 */
package com.example.ornet.ui.compose.theme

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.statusBarsIgnoringVisibility
import androidx.compose.foundation.layout.systemBarsIgnoringVisibility
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R

import ui.theme.Dimens

object OrNetUi {
    val screenPadding: Dp
        @Composable get() = Dimens.screenPadding
    val cornerRadius: Dp
        @Composable get() = Dimens.cornerRadius
    val cardRadius: Dp
        @Composable get() = Dimens.cardRadius
    val cellHeight: Dp
        @Composable get() = Dimens.cellHeight
    val cellHeightInBridgeConfig: Dp
        @Composable get() = Dimens.cellHeightInBridgeConfig
    val iconRow: Dp
        @Composable get() = Dimens.iconRow
    /** The smallest touch target of an icon button. */
    val iconTouchTarget: Dp
        /**
         * A fixed 48dp rather than a Dimens value, so it does not change with the dimension set.
         */
        @Composable get() = 48.dp
    val rowHorizontalPadding: Dp
        @Composable get() = Dimens.rowHorizontalPadding
    val rippleRadius: Dp
        @Composable get() = Dimens.rippleRadius
    val screenBackground: Color
        @Composable get() = OrNetTheme.colors.background
    val cellBackground: Color
        @Composable get() = OrNetTheme.colors.cell
    val cardBackground: Color
        /**
         * Shares the cell token, so changing that colour in the theme changes both cards and
         * cells.
         */
        @Composable get() = OrNetTheme.colors.cell
    val textColor: Color
        @Composable get() = OrNetTheme.colors.textHeading
    val rippleColor: Color
        /**
         * Ripple, text and icons all take the heading colour.
         */
        @Composable get() = OrNetTheme.colors.textHeading
    val descriptionColor: Color
        @Composable get() = OrNetTheme.colors.textHint
    val textSecondaryColor: Color
        @Composable get() = OrNetTheme.colors.rowValue
    val iconColor: Color
        @Composable get() = OrNetTheme.colors.textHeading
    val brandColor: Color
        @Composable get() = OrNetTheme.colors.purplePrimary
    val primary: Color
        @Composable get() = OrNetTheme.colors.purplePrimary
    val outline: Color
        @Composable get() = OrNetTheme.colors.divider
    /** The thin ring around a site's tile. */
    val windowBorder: Color
        @Composable get() = OrNetTheme.colors.divider
    /** The heading colour, as a tile's tinted fill takes it. */
    val textColorChanged: Color
        @Composable get() = OrNetTheme.colors.textHeading
    /** The lock-out countdown and its "try again" label. */
    val remainingLabelColor: Color
        @Composable get() = OrNetTheme.colors.redText
    /**
     * A plain constant, so it can be read outside composition.
     */
    const val disabledAlpha = 0.5f
    val edgeColor: Color
        /**
         * Keeps only 8% of the heading colour's opacity, so the edge shows faintly over what lies
         * beneath.
         */
        @Composable get() = OrNetTheme.colors.textHeading.copy(alpha = 0.08f)
    val sectionSpacing: Dp
        /**
         * Read from the size_large dimension resource through dimen, not from Dimens.
         */
        @Composable get() = dimen(R.dimen.size_large)
    val floatingElevation: Dp
        @Composable get() = 4.dp
    val buttonShape: RoundedCornerShape
        @Composable get() = RoundedCornerShape(Dimens.buttonCornerRadius)
    val cornerShape: RoundedCornerShape
        @Composable get() = RoundedCornerShape(cornerRadius)
    val cardShape: RoundedCornerShape
        @Composable get() = RoundedCornerShape(cardRadius)
    val sheetShape: RoundedCornerShape
        /**
         * Only the top corners are rounded; the bottom corners stay square.
         */
        @Composable get() = RoundedCornerShape(topStart = cardRadius, topEnd = cardRadius)
    /**
     * Control points (0.05, 0.7) and (0.1, 1.0) make the curve rise steeply, so motion is fast at
     * first and settles slowly.
     */
    val emphasizedDecelerate = CubicBezierEasing(0.05f, 0.7f, 0.1f, 1.0f)
    /**
     * The mirror case: it starts slowly and speeds up towards the end.
     */
    val emphasizedAccelerate = CubicBezierEasing(0.3f, 0.0f, 0.8f, 0.15f)
    /**
     * Duration in milliseconds.
     */
    const val stateChangeMs = 200
    /**
     * Ignoring visibility keeps the status bar height while the bar is hidden. The experimental
     * marker passes the opt-in on to callers.
     */
    @ExperimentalLayoutApi
    val statusBarInsets: WindowInsets
        @Composable get() = WindowInsets.statusBarsIgnoringVisibility
    val cutoutInsets: WindowInsets
        /**
         * Drops any top or bottom cutout.
         */
        @Composable get() = WindowInsets.displayCutout.only(WindowInsetsSides.Horizontal)
    val horizontalInsets: WindowInsets
        @Composable get() = WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)
    /**
     * The union takes the larger inset on each side. For example, no left bar with a 24dp cutout
     * gives a 24dp left inset.
     */
    @ExperimentalLayoutApi
    val stableHorizontalInsets: WindowInsets
        @Composable get() = WindowInsets.systemBarsIgnoringVisibility
            .union(WindowInsets.displayCutout)
            .only(WindowInsetsSides.Horizontal)
}
