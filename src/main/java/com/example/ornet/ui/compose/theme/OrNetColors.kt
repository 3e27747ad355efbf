/*
 * Holds the app's colour tokens in one immutable data class and exposes the set provided by the
 * nearest OrNetTheme through a composable getter. Each role property after the constructor is an
 * alias that returns one constructor token, so a screen that reads an alias gets the same colour
 * as one that reads the token.
 */
package com.example.ornet.ui.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color

/** The app's colour tokens, read from the XML colour resources by [OrNetTheme]. */
data class OrNetColors(
    val background: Color,
    val statusBar: Color,
    val cell: Color,
    val bottomNav: Color,
    val textHeading: Color,
    val textHeadingOnPurple: Color,
    val mainHeading: Color,
    val textHint: Color,
    val rowValue: Color,
    val optionSelection: Color,
    val redText: Color,
    val divider: Color,
    val dividerSecondary: Color,
    val lightGrey: Color,
    val lightGreyAndWhite: Color,
    val smallHeading: Color,
    val smallHeadingWithOpacity: Color,
    val directMode: Color,
    val directModeText: Color,
    val torMode: Color,
    val vpnMode: Color,
    val progressColor: Color,
    val connectionProgressTrack: Color,
    val stateCheckedTrue: Color,
    val white: Color,
    val stateCheckedFalse: Color,
    val orange: Color,
    val purplePrimary: Color,
    val historyHeader: Color,
    val cornflowerBlue: Color,
    val acFailText: Color,
    val acRestartText: Color,
    val warningText: Color,
    val drawableStroke: Color,
    val connectionDialogBackground: Color,
    val connectionDialogDivider: Color,
    val vpnTextBackground: Color,
    val upgradeHeading: Color,
    val upgradeHeadingTwo: Color,
    val upgradeHeadingThree: Color,
    val upgradeHeadingFour: Color,
    val upgradePkg: Color,
    val pkgName: Color,
    val links: Color,
    val progressNew: Color,
    val tabItemBackground: Color,
    val tabItemSelector: Color,
    val firstLetterBackGround: Color,
    val firstLetterColor: Color,
    val browserFieldTextHint: Color,
    val verticalDivider: Color,
) {
    // Role names some screens use for the same tokens.
    val accent: Color get() = stateCheckedTrue
    // Like accent, each alias is a getter and not a stored field, so equals, hashCode and copy
    // ignore it, and it always follows its token after a copy.
    val switchThumb: Color get() = white
    val switchTrackUnchecked: Color get() = stateCheckedFalse
    val checkOn: Color get() = purplePrimary
    val iconDefault: Color get() = textHeading
    val themedGray: Color get() = textHint
    val blueLightest: Color get() = cornflowerBlue
    val packageName: Color get() = pkgName
    val progress: Color get() = progressColor
    val progressTrack: Color get() = connectionProgressTrack
    // This lower-case spelling reads the constructor's firstLetterBackGround, so both names give
    // one colour.
    val firstLetterBackground: Color get() = firstLetterBackGround
    val firstLetterText: Color get() = firstLetterColor
    val browserFieldHint: Color get() = browserFieldTextHint
}

/** Reads the tokens provided by the nearest [OrNetTheme]. */
object OrNetTheme {
    /**
     * Can only be read inside composition, where it resolves to the instance provided to
     * LocalOrNetColors nearest above the caller.
     */
    val colors: OrNetColors
        /**
         * ReadOnlyComposable lets read-only getters, such as those in OrNetTextStyles, call this
         * getter without this read adding a group of its own.
         */
        @Composable @ReadOnlyComposable get() = LocalOrNetColors.current
}
