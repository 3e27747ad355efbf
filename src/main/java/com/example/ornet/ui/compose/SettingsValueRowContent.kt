/*
 * Fills a settings value row from inside the caller's Row. The label and hint sit at the start, a
 * weighted spacer pushes the rest to the end, and then come an optional spinner, the crossfading
 * value and a trailing arrow. The value's text style and end margin are read from
 * LocalSettingsRowStyle, so the nearest provider of that local decides how the value looks.
 */
package com.example.ornet.ui.compose

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.takeOrElse
import com.sellalin.settingmodule.R.dimen.size_large
import com.sellalin.settingmodule.R.dimen.size_medium
import com.sellalin.settingmodule.R.dimen.size_small
import com.example.ornet.R.drawable.ic_right_arrow
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.dimen
import ui.components.RowArrow

/**
 * Content of the value row: label and hint at the start, then an optional
 * [CircularProgressIndicator] while [loading], the animated [value] and an arrow.
 */
@Composable
internal fun RowScope.SettingsValueRowContent(
  text: String,
  labelColor: Color,
  hint: String,
  loading: Boolean,
  value: String
) {
  RowLabel(text, labelColor, hint)
  // weight(1f) is available only through the RowScope receiver. It takes up all free width, so
  // everything after it is packed against the row's end.
  Spacer(Modifier.weight(1f))
  // While loading, the spinner appears in front of the value rather than replacing it, followed by
  // a small gap.
  if (loading) {
    CircularProgressIndicator(
      modifier = Modifier.size(dimen(size_large)),
      color = OrNetTheme.colors.purplePrimary,
      strokeWidth = 2.dp
    )
    Spacer(Modifier.width(dimen(size_small)))
  }
  val style = LocalSettingsRowStyle.current
  // The transition is keyed on the value string, so only a change of text triggers the crossfade.
  // CenterEnd keeps old and new text right-aligned while their widths differ.
  AnimatedContent(
    targetState = value,
    transitionSpec = { fadeIn() togetherWith fadeOut() },
    contentAlignment = Alignment.CenterEnd,
    label = text
  ) { targetValue ->
    Text(text = targetValue, style = style.valueTextStyle)
  }
  // takeOrElse keeps a specified margin and falls back when it is Dp.Unspecified. For example,
  // 8.dp stays 8.dp, while an unspecified margin becomes size_medium.
  Spacer(Modifier.width(style.valueEndMargin.takeOrElse { dimen(size_medium) }))
  RowArrow(ic_right_arrow, Modifier.padding(end = rowPadding))
}
