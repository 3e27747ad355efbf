/*
 * Renders a settings sub-list screen and offers a lookup that pulls such a list of items out of
 * the settings sections. The screen stacks a header, a spacer, a rounded card of item rows and a
 * closing spacer inside a scrollable column on a full-screen background. Each row's click action
 * is built from the current context and its item. The lookup finds the About section, then the row
 * of the requested type, and returns that row's sub items, or an empty list when any step finds
 * nothing.
 */
package ui.settings.sublist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.SettingsItem
import com.sellalin.settingmodule.data.module.SettingsItemType
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import com.sellalin.settingmodule.data.module.SettingsSection
import com.sellalin.settingmodule.data.module.SettingsSectionType
import ui.components.ScreenHeader
import ui.components.moduleDialogAction
import ui.settings.util.SettingsModuleRow
import ui.settings.util.SettingsRowDivider
import ui.theme.Dimens
import ui.theme.SettingsBackground
import ui.theme.SettingsCardBrush

/**
 * Screen showing a header and a card listing the given settings items, separated by dividers.
 *
 * [onBack] is passed to the header as the back action, or as the action icon when
 * [trailingAction] is true.
 */
@Composable
fun SettingsSubListScreen(
  title: String,
  items: List<SettingsItem>,
  onBack: () -> Unit,
  trailingAction: Boolean = false
) {
  // Read once here so that every row's click action below is built from the same context.
  val context = LocalContext.current

  Box(
    modifier = Modifier
      .fillMaxSize()
      .background(SettingsBackground),
    contentAlignment = Alignment.TopStart
  ) {
    // The system-bar insets are applied before the scroll, so the content scrolls within the area
    // kept clear of the status and navigation bars.
    Column(
      modifier = Modifier
        .fillMaxSize()
        .statusBarsPadding()
        .navigationBarsPadding()
        .verticalScroll(rememberScrollState())
    ) {
      // Only one of the two header slots receives the callback: with trailingAction true, onBack
      // is null and onClose gets it; otherwise the reverse.
      ScreenHeader(
        title = title,
        onBack = if (!trailingAction) onBack else null,
        onClose = if (trailingAction) onBack else null
      )
      
      Spacer(Modifier.height(dimensionResource(R.dimen.size_large)))
      
      // Padding comes first so the card is inset from the screen edges, and clip comes before
      // background so the brush is painted only inside the rounded shape.
      Column(
        modifier = Modifier
          .padding(horizontal = Dimens.screenPadding)
          .fillMaxWidth()
          .clip(RoundedCornerShape(Dimens.cardRadius))
          .background(SettingsCardBrush)
      ) {
        // The click action is remembered per context and item, so it is reused across
        // recompositions and rebuilt only when either of them changes.
        items.forEachIndexed { index, item ->
          SettingsModuleRow(
            item = item,
            onClick = remember(context, item) { moduleDialogAction(context, item) }
          )
          // Dividers go only between rows: with three items lastIndex is 2, so dividers follow
          // indices 0 and 1, two in all; an empty list leaves the card with no rows.
          if (index < items.lastIndex) {
            SettingsRowDivider()
          }
        }
      }
      
      // This spacer leaves room below the card at the end of the scroll.
      Spacer(Modifier.height(dimensionResource(R.dimen.size_large_increased)))
    }
  }
}

/**
 * Returns the sub items of the row of the given [type] in the About section,
 * or an empty list when there is no such section, row or sub items.
 */
fun lookupSubItems(
  type: SettingsItemType,
  list: List<SettingsSection> = SettingsModuleManager.sections
): List<SettingsItem> =
  list.find { it.sectionType == SettingsSectionType.AboutSection }
    ?.sectionRows?.find { it.rowType == type }?.subItems
    ?: emptyList()
