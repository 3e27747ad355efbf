/*
 * Renders a settings screen where the user picks a website text scale between 50 and 200 percent,
 * with a live preview and a formatted percentage label. WebsiteFontSizeScreen keeps no state of
 * its own: it receives the current fontSize, shows it on a Slider, a PreviewBox and a percentText
 * label, and reports every drag through onFontSizeChange. The caller must pass the updated value
 * back in for the thumb, preview and label to move. onFontSizeChangeFinished is wired to the
 * slider's end-of-drag callback, separate from the per-step updates.
 */
package com.example.ornet.ui.more.appearance.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import com.sellalin.settingmodule.R as SettingsModuleR
import com.example.ornet.R
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import java.text.NumberFormat
import kotlin.math.roundToInt
import ui.theme.Dimens

/**
 * Height given to the custom slider track below, so the bar's thickness is set here and not by the
 * Material default.
 */
val SLIDER_TRACK_HEIGHT = 4.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebsiteFontSizeScreen(
    fontSize: Int,
    onFontSizeChange: (Int) -> Unit,
    onFontSizeChangeFinished: () -> Unit,
    onBack: () -> Unit
) {
    // The outer Column fills the screen and applies system bar padding, so the header and body
    // stay clear of the status and navigation bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding()
    ) {
        // Header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin, bottom = Dimens.screenHeaderBottomMargin)
        ) {
            Text(
                text = stringResource(R.string.website_font_size),
                modifier = Modifier.align(Alignment.Center),
                style = OrNetTextStyles.header
            )
            // The button and the title sit in the same Box with different alignments. The title is
            // centred across the full width, not just the space left of the button.
            BackButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("website_font_size_back")
            )
        }

        // Body
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(bottom = OrNetUi.screenPadding)
        ) {
            SettingsCard(
                modifier = Modifier.padding(top = dimen(SettingsModuleR.dimen.size_extra_large_increased))
            ) {
                Column(modifier = Modifier.padding(dimen(SettingsModuleR.dimen.size_large_increased))) {
                    Text(
                        text = stringResource(R.string.website_font_size),
                        style = OrNetTextStyles.rowTitle
                    )
                    Text(
                        text = stringResource(R.string.website_font_size_description),
                        style = OrNetTextStyles.description
                    )
                    // The preview takes the same fontSize the slider shows, so the sample text
                    // rescales on each onFontSizeChange round trip.
                    PreviewBox(fontSize)
                    Row(
                        modifier = Modifier.padding(top = dimen(SettingsModuleR.dimen.size_medium)),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val colors = SliderDefaults.colors(
                            thumbColor = OrNetTheme.colors.purplePrimary,
                            activeTrackColor = OrNetTheme.colors.purplePrimary,
                            inactiveTrackColor = OrNetTheme.colors.progressTrack
                        )
                        // With valueRange 50..200 and 29 steps, the slider snaps to 31 positions 5
                        // apart (150 / 30 = 5): 50, 55, …, 200. roundToInt turns the snapped float
                        // into the Int callback value, for example 125.0 becomes 125.
                        Slider(
                            value = fontSize.toFloat(),
                            onValueChange = { onFontSizeChange(it.roundToInt()) },
                            modifier = Modifier
                                .weight(1f)
                                .testTag("website_font_size_slider"),
                            onValueChangeFinished = onFontSizeChangeFinished,
                            colors = colors,
                            steps = 29,
                            thumb = {
                                Box(
                                    modifier = Modifier
                                        .size(dimen(SettingsModuleR.dimen.size_medium_low))
                                        .background(
                                            color = OrNetTheme.colors.purplePrimary,
                                            shape = CircleShape
                                        )
                                )
                            },
                            track = { sliderState ->
                                SliderDefaults.Track(
                                    sliderState = sliderState,
                                    modifier = Modifier.height(SLIDER_TRACK_HEIGHT),
                                    colors = colors,
                                    // Step ticks are not drawn
                                    drawTick = { _, _ -> },
                                )
                            },
                            valueRange = 50f..200f
                        )
                        // The minimum width reserves room for the label, so a short value such as
                        // "50%" takes the same space as a wider one. This keeps the slider's
                        // weighted width from shifting while dragging.
                        Text(
                            text = fontSize.percentText(),
                            modifier = Modifier
                                .widthIn(min = dimen(SettingsModuleR.dimen.size_control_large))
                                .testTag("website_font_size_value"),
                            style = OrNetTextStyles.rowValue,
                            color = OrNetUi.textColor,
                            textAlign = TextAlign.End
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws a bordered sample text scaled by fontSize taken as a percent of the base body text size.
 */
@Composable
fun PreviewBox(fontSize: Int) {
    val baseStyle = phoneTextStyle(SettingsModuleR.dimen.body_large_text_size)
    // Turns the percent into a multiplier: 150 gives 1.5, so a 16sp base style becomes 24sp.
    val scale = fontSize / 100f
    val previewStyle = baseStyle.copy(
        fontSize = baseStyle.fontSize * scale,
        lineHeight = if (baseStyle.lineHeight.isUnspecified) {
            TextUnit.Unspecified
        } else {
            baseStyle.lineHeight * scale
        }
    )

    // The first padding spaces the box from the text above, outside the border. The padding after
    // the border insets the preview text inside it. heightIn keeps the box from collapsing at
    // small scales.
    Box(
        modifier = Modifier
            .padding(top = dimen(SettingsModuleR.dimen.size_large))
            .fillMaxWidth()
            .heightIn(min = dimen(SettingsModuleR.dimen.size_block_extra_extra_large))
            .border(
                width = 1.dp,
                color = OrNetTheme.colors.divider,
                shape = OrNetUi.cornerShape
            )
            .padding(dimen(SettingsModuleR.dimen.size_large_increased))
            .testTag("website_font_size_preview")
    ) {
        Text(
            text = stringResource(R.string.website_font_size_preview),
            color = OrNetUi.textColor,
            style = previewStyle
        )
    }
}

/**
 * Formats the Int, read as a whole percent, as a locale-aware percentage string; for example 125
 * becomes 1.25, shown as "125%" in an English locale.
 */
@Composable
fun Int.percentText(): String {
    // Takes the first locale in the current configuration's list, so the formatting follows the
    // device's primary language.
    val locale = LocalConfiguration.current.locales[0]
    // Keyed on both the value and the locale, so the NumberFormat work reruns only when one of
    // them changes, not on every recomposition.
    val format = remember(this, locale) {
        NumberFormat.getPercentInstance(locale).format(this / 100.0)
    }
    return format
}
