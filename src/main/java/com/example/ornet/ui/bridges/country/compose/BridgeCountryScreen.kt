/*
 * Renders the bridge country picker: a header, a search field and a scrolling list of country
 * cards with radio ticks. The search text lives only in BridgeCountryScreen. SearchField receives
 * it and sends every edit back through onQueryChange, which changes the text and so recomputes the
 * filtered list. Selection is not stored here: each CountryRow reports its code (or null for the
 * any-country row) through onSelect, and the tick moves only once the caller passes the new
 * selectedCode back in. The first and last filtered rows get rounded outer corners, so consecutive
 * rows read as one card.
 */
package com.example.ornet.ui.bridges.country.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R
import com.example.ornet.R as AppR
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.borderlessClickable
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.connecting.vpn.compose.screen.FlagImage
import ui.components.StateTextField
import ui.theme.Dimens

// Экран выбора страны моста: шапка с кнопкой «назад», поле поиска по названию
// и список стран карточкой cardBackground с разделителями между строками.
//
// @param countries список пар (code, name) доступных стран.
// @param selectedCode текущий выбор (null — страна не выбрана).
// @param onSelect колбэк выбора страны.
// @param onBack обработчик кнопки «назад».
@Composable
fun BridgeCountryScreen(
    countries: List<Pair<String, String>>,
    selectedCode: String?,
    onSelect: (String?) -> Unit,
    onBack: () -> Unit,
) {
    // Строка поиска переживает пересоздание экрана.
    var query by rememberSaveable { mutableStateOf("") }

    // Фильтрация по вхождению запроса (без пробелов по краям) в название страны.
    val filtered = remember(countries, query) {
        // Whitespace-only input counts as an empty query and returns the full list. Matching is
        // case-insensitive (`ignoreCase = true`), so "fra" matches
        // "France". Only the name (second) is searched, never the code.
        val trimmed = query.trim()
        // remember is keyed on both countries and query, so the filter reruns only when one of
        // them changes; for example, a query of "  ger " trims to "ger" and keeps a name such as
        // "Germany".
        if (trimmed.isEmpty()) countries
        else countries.filter { it.second.contains(trimmed, ignoreCase = true) }
    }
    // The radius is read once here for the first and last filtered rows, while the any-country row
    // rounds all four corners on its own.
    val radius = OrNetUi.cardRadius

    // The background is applied before systemBarsPadding, so the colour fills the area under the
    // system bars while the content is inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Шапка: кнопка «назад» слева, заголовок по центру.
        Box(modifier = Modifier.fillMaxWidth().padding(top = Dimens.screenTopMargin, bottom = Dimens.screenHeaderBottomMargin)) {
            // The button and the title are aligned separately inside the same Box, so the title
            // stays centred whatever width the button has.
            BackButton(
                onBack,
                Modifier.align(Alignment.CenterStart).padding(start = OrNetUi.screenPadding).testTag("bridge_country_back"),
            )
            // The title is drawn after the button and sits on top of it if the two ever overlap.
            Text(
                text = stringResource(id = AppR.string.my_country),
                modifier = Modifier.align(Alignment.Center),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.header,
            )
        }

        // The field holds no text state of its own; each keystroke rewrites query above, which
        // re-keys the filter.
        SearchField(query = query, onQueryChange = { query = it })

        // Only this list scrolls, while the header and search field stay fixed; the top padding
        // separates the list from the search field.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().padding(top = dimen(R.dimen.size_extra_large)),
        ) {
            // Отдельная строка «без страны» перед списком.
            item(key = "none") {
                // The any-country row is not filtered, so it stays visible for any query, even
                // when no country matches. It counts as current when selectedCode is null and
                // reports null on click.
                CountryRow(
                    code = null,
                    name = stringResource(id = AppR.string.any_country),
                    isCurrent = selectedCode == null,
                    showDivider = false,
                    shape = RoundedCornerShape(OrNetUi.cardRadius),
                    rowTag = "bridge_country_row_none",
                    onClick = onSelect,
                )
            }
            // Rows are keyed by country code, and LazyColumn rejects duplicate keys, so each code
            // in countries must be unique.
            itemsIndexed(filtered, key = { _, country -> country.first }) { index, country ->
                val (code, name) = country
                // With a single match, isFirst and isLast are both true, so that row rounds all
                // four corners and draws no divider.
                val isFirst = index == 0
                // With three matches, the first row rounds its top corners, the middle row stays
                // square, the last row rounds its bottom corners, and only the first two draw
                // dividers.
                val isLast = index == filtered.lastIndex
                // Скругляются только верх первой и низ последней строки.
                CountryRow(
                    code = code,
                    name = name,
                    isCurrent = code == selectedCode,
                    showDivider = !isLast,
                    shape = RoundedCornerShape(
                        topStart = if (isFirst) radius else 0.dp,
                        topEnd = if (isFirst) radius else 0.dp,
                        bottomEnd = if (isLast) radius else 0.dp,
                        bottomStart = if (isLast) radius else 0.dp,
                    ),
                    rowTag = "bridge_country_row_$code",
                    onClick = onSelect,
                )
            }
            // The trailing spacer leaves a gap after the last card, so it does not sit flush with
            // the bottom edge when scrolled to the end.
            item(key = "bottom") {
                // It uses the same size_extra_large step as the list's top padding, so the gaps
                // above and below the cards match.
                Spacer(modifier = Modifier.height(dimen(R.dimen.size_extra_large)))
            }
        }
    }
}

// Строка страны: флаг, название, анимированная отметка выбора и, при необходимости,
// тонкий разделитель снизу.
@Composable
fun CountryRow(code: String?, name: String, isCurrent: Boolean, showDivider: Boolean, shape: RoundedCornerShape, rowTag: String, onClick: (String?) -> Unit) {
    // The modifier order matters: padding insets the card from the screen edges, clip then shapes
    // both the background and the selection ripple, and selectable passes this row's code,
    // possibly null, to onClick.
    Box(modifier = Modifier.fillMaxWidth().padding(horizontal = OrNetUi.screenPadding).clip(shape).background(OrNetUi.cardBackground).selectable(selected = isCurrent, onClick = { onClick(code) }).testTag(rowTag)) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimen(R.dimen.size_large), vertical = dimen(R.dimen.size_medium)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The code is passed through unchanged, including null for the any-country row, and
            // the flag is clipped to a circle.
            FlagImage(
                code,
                Modifier.size(dimen(R.dimen.size_extra_extra_extra_large)).clip(CircleShape),
            )
            // weight(1f) lets the name take the remaining width, which pushes the tick to the
            // row's end.
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = dimen(R.dimen.size_large)),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.rowTitle,
            )
            // Плавная смена отметки выбора.
            Crossfade(
                targetState = isCurrent,
                animationSpec = tween(220),
                label = "country tick",
            ) { selected ->
                Image(
                    painter = if (selected) painterResource(id = R.drawable.mdi_radiobox_marked) else painterResource(id = R.drawable.mdi_radiobox_blank),
                    contentDescription = null,
                )
            }
        }
        // The last row of the group passes false here, so no line is drawn below the card's bottom
        // edge.
        if (showDivider) {
            // The divider is aligned to the bottom of the same Box and overlays the row's padding
            // without adding height. Its horizontal inset equals the row content's size_large
            // padding.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = dimen(R.dimen.size_large))
                    .height(dimen(R.dimen.line_thinnest))
                    .background(OrNetTheme.colors.divider)
            )
        }
    }
}

// Поле поиска: иконка, однострочный ввод и кнопка очистки, видимая
// только при фокусе и непустом запросе.
@Composable
fun SearchField(query: String, onQueryChange: (String) -> Unit) {
    // The controller can be null, which is why every hide call below uses a safe call.
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The remembered source is shared with StateTextField, so this composable can observe the
    // field's focus.
    val interactionSource = remember { MutableInteractionSource() }
    // isFocused is one of the two conditions that control the clear button below.
    val isFocused by interactionSource.collectIsFocusedAsState()
    // Outer padding insets the bar, then the fixed height and rounded background are applied, and
    // the final start padding spaces the icon inside the background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = dimen(R.dimen.size_large_increased))
            .height(dimen(R.dimen.size_control_small))
            .background(OrNetUi.cardBackground, OrNetUi.cornerShape)
            .padding(start = dimen(R.dimen.size_medium)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = AppR.drawable.icc_search),
            contentDescription = null,
        )
        // The fixed gap separates the search icon from the text input.
        Spacer(modifier = Modifier.width(dimen(R.dimen.size_large_increased)))
        // The text size comes from a dimension resource, and the colour is overridden to match the
        // theme's text colour.
        val textFieldLocalStyle = phoneTextStyle(R.dimen.body_large_text_size, TextStyle()).copy(color = OrNetUi.textColor)
        // query and onQueryChange are passed straight through, so the field always shows the
        // parent's state.
        StateTextField(
            query,
            onQueryChange,
            Modifier.weight(1f).testTag("bridge_country_search"),
            true,
            textFieldLocalStyle,
            SolidColor(OrNetUi.textColor),
            KeyboardOptions(imeAction = ImeAction.Search),
            // По действию клавиатуры «Поиск» клавиатура только скрывается.
            { softwareKeyboardController?.hide() },
            interactionSource = interactionSource,
        ) {
            // The placeholder shows only while query is empty and disappears with the first
            // character.
            if (query.isEmpty()) {
                Text(text = stringResource(id = AppR.string.search))
            }
        }
        // Both conditions must hold, so the button fades out when focus leaves even if text
        // remains, and it stays hidden while the field is focused but empty.
        AnimatedVisibility(visible = isFocused && query.isNotEmpty(), enter = fadeIn(animationSpec = tween(durationMillis = 220)), exit = fadeOut(animationSpec = tween(durationMillis = 220))) {
            Image(
                painter = painterResource(id = AppR.drawable.ic_clear_selected_text),
                contentDescription = null,
                modifier = Modifier.borderlessClickable {
                    // Clearing the text first empties query and restores the full list. Hiding the
                    // keyboard and clearing focus then make isFocused false, so the button fades
                    // out through the same visibility check.
                    onQueryChange("")
                    softwareKeyboardController?.hide()
                    focusManager.clearFocus()
                }.padding(horizontal = dimen(R.dimen.size_extra_small)).size(Dimens.searchClearIcon),
            )
        }
    }
}
