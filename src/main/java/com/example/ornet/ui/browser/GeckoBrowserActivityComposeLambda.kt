/*
 * Packs a target, a flag and a kind so one class can supply several Compose content blocks.
 * Content branches once on kind and casts target to the type that branch needs, so a target of the
 * wrong type for its kind throws ClassCastException during composition. The home branch also reads
 * the activity's shell, home state holders and offset lambdas, so it expects those to be ready
 * before the first composition.
 */
package com.example.ornet.ui.browser

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontWeight

import com.sellalin.settingmodule.R
import com.example.ornet.ui.browser.compose.home.screen.HomeScreen
import com.example.ornet.ui.browser.compose.home.screen.LocalHomeVisible
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.phoneTextStyle

/**
 * Composable content lambdas for the browser compose shell and the tab mode segment.
 * [kind] selects the body: 0 = home screen (zero insets when [scrollable] is set),
 * 1 = tutorial popup (shown when [scrollable] is not set), anything else = the
 * tab mode label in [target] (bold when [scrollable] is set).
 */
class GeckoBrowserActivityComposeLambda(
    private val target: Any,
    private val scrollable: Boolean,
    private val kind: Int,
) {

    /**
     * The activity goes in as target and kind is fixed to 1, the tutorial branch.
     */
    constructor(target: GeckoBrowserActivity, scrollable: Boolean) : this(target, scrollable, 1)

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun Content() {
        when (kind) {
            0 -> {
                val activity = target as GeckoBrowserActivity
                // HomeScreen and anything under it read homeVisible from this composition local
                // rather than from a parameter.
                CompositionLocalProvider(LocalHomeVisible provides activity.shell.homeVisible) {
                    val insets = if (scrollable) WindowInsets(0) else OrNetUi.statusBarInsets
                    // remember keyed on activity keeps the same lambda across recompositions until
                    // the activity changes. Each call of that lambda builds a fresh
                    // GeckoBrowserActivityExternalSyntheticLambda109 and casts its result to Int,
                    // so the offset is read again at every call instead of being captured once.
                    val bottomOffset = remember(activity) {
                        { GeckoBrowserActivityExternalSyntheticLambda109(activity, 28.toByte())() as Int }
                    }
                    // Same pattern with the other selector byte, and the result is passed as
                    // imeOffsetPx.
                    val imeOffset = remember(activity) {
                        { GeckoBrowserActivityExternalSyntheticLambda109(activity, 29.toByte())() as Int }
                    }
                    HomeScreen(
                        activity.homeUiState,
                        activity.homeActions,
                        activity.homeListState,
                        activity.homeCollapse,
                        activity.homeFocus,
                        bottomOffsetPx = bottomOffset,
                        imeOffsetPx = imeOffset,
                        pillBar = { GeckoBrowserComposeLambda(activity, 11).Content() },
                        statusBarInsets = insets,
                    )
                }
            }
            1 -> {
                val activity = target as GeckoBrowserActivity
                // When scrollable is true this branch emits no UI.
                if (!scrollable) {
                    activity.TutorialPop()
                }
            }
            else -> {
                // In this branch target must be a String, the segment's label.
                val label = target as String
                Text(
                    label,
                    fontWeight = if (scrollable) FontWeight.Bold else FontWeight.Normal,
                    maxLines = 1,
                    style = phoneTextStyle(R.dimen.body_large_text_size),
                )
            }
        }
    }
}
