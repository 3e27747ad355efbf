/*
 * Renders one of four pieces of Compose content, chosen by classId and stored once in the content
 * lambda that Content() invokes. Id 0 exposes the shell's home visibility through LocalHomeVisible
 * and then renders an id 2 instance inside it. Id 2 builds HomeScreen from the activity's home
 * state and gets its two height values from GeckoBrowserActivityExternalSyntheticLambda109 ids 28
 * and 29. Id 1 shows the tutorial popup, and any other id shows target as a single line of text.
 */
package com.example.ornet.ui.browser

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.sellalin.settingmodule.R
import com.example.ornet.ui.browser.compose.home.screen.HomeScreen
import com.example.ornet.ui.browser.compose.home.screen.LocalHomeVisible
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.phoneTextStyle

/**
 * Composable content shared by several call sites; [classId] selects which one is rendered.
 * [target] is the activity, or the label text for the tab mode segment.
 */
class GeckoBrowserActivityExternalSyntheticLambda101(
    val target: Any?,
    val flag: Boolean,
    val classId: Byte,
) {

    /**
     * Always builds the id 1 form, the tutorial popup branch.
     */
    constructor(activity: GeckoBrowserActivity, flag: Boolean) : this(activity, flag, 1)

    @OptIn(ExperimentalLayoutApi::class)
    private val content: @Composable () -> Unit = {
        when (classId.toInt()) {
            0 -> {
                // Ids 0 to 2 throw ClassCastException if target is not a GeckoBrowserActivity.
                val activity = target as GeckoBrowserActivity
                CompositionLocalProvider(LocalHomeVisible provides activity.shell.homeVisible) {
                    // Id 2 runs nested in the provider, so HomeScreen reads the homeVisible value
                    // supplied here.
                    GeckoBrowserActivityExternalSyntheticLambda101(activity, flag, 2).Content()
                }
            }
            1 -> {
                val activity = target as GeckoBrowserActivity
                // A true flag suppresses the popup.
                if (!flag) {
                    activity.TutorialPop()
                }
            }
            2 -> {
                val activity = target as GeckoBrowserActivity
                // A true flag draws HomeScreen with zero insets instead of the status bar insets.
                val insets = if (flag) WindowInsets(0) else OrNetUi.statusBarInsets
                // Keyed on activity, so recomposition keeps the same provider object until the
                // activity changes; id 28 yields the bottom stack height, or 0 when the bottom bar
                // is hidden.
                val bottomStackHeight = remember(activity) { GeckoBrowserActivityExternalSyntheticLambda109(activity, 28) }
                // Id 29 reaches the else branch of invoke and yields imeLiftPx.
                val imeLift = remember(activity) { GeckoBrowserActivityExternalSyntheticLambda109(activity, 29) }
                // The casts are unchecked because invoke returns Any?; they hold only while ids 28
                // and 29 return Int values.
                @Suppress("UNCHECKED_CAST")
                HomeScreen(
                    activity.homeUiState,
                    activity.homeActions,
                    activity.homeListState,
                    activity.homeCollapse,
                    activity.homeFocus,
                    Modifier,
                    bottomStackHeight as () -> Int,
                    imeLift as () -> Int,
                    { GeckoBrowserComposeLambda(activity, 11).Content() },
                    insets,
                )
            }
            else -> Text(
                text = target as String,
                fontWeight = if (flag) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
                style = phoneTextStyle(R.dimen.body_large_text_size),
            )
        }
    }

    @Composable
    fun Content() {
        // Runs the branch fixed at construction; classId cannot change afterwards.
        content()
    }
}
