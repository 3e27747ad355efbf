/*
 * Renders a screen for requesting a country from a loaded list, with a search field that filters
 * the list as the user types. RequestCountryScreen branches on state.countries. It shows a spinner
 * while loading, and LoadFailed with a retry button on failure or when the list is empty.
 * Otherwise it shows SearchBar above a LazyColumn of CountryRow items. Each row's RequestPill
 * reads the country's requestKey against state.requested and state.sending, and taps go out
 * through onCountryClick, so the caller owns both sets. Only the search query lives in this
 * screen, held in rememberSaveable and passed down to SearchBar, which reports edits back.
 */
package com.example.ornet.ui.connecting.vpn.request.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R as SettingR
import com.example.ornet.R
import com.example.ornet.common.resource.Resource
import com.example.ornet.common.vpn.model.response.VpnRequestCountry
import com.example.ornet.ui.compose.BackButton
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.connecting.vpn.compose.screen.RemoteImage
import ui.components.OrNetButton
import ui.components.StateTextField
import ui.theme.Dimens

/**
 * Apart from the query, everything comes from state. A tap on a row changes nothing on screen
 * until the caller adds that country's requestKey to state.sending or state.requested and
 * recomposes with the new state.
 */
@Composable
fun RequestCountryScreen(
    state: RequestCountryUiState,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    onCountryClick: (VpnRequestCountry) -> Unit,
) {
    // Search query, kept across configuration changes
    var query by rememberSaveable { mutableStateOf("") }

    // systemBarsPadding keeps the header and list clear of the status and navigation bars; the
    // Column then stacks header, description and the content for the current load state.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Nav bar
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.screenTopMargin, bottom = Dimens.screenHeaderBottomMargin),
            contentAlignment = Alignment.TopStart,
        ) {
            // Title and back button are both children of one Box, so the title is centred across
            // the full width and the back button overlaps its start edge, rather than the two
            // splitting the width.
            Text(
                text = stringResource(R.string.request_a_country),
                modifier = Modifier.align(Alignment.Center),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.header,
            )
            BackButton(
                onClick = onBack,
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding),
            )
        }

        Text(
            text = stringResource(R.string.request_a_country_description),
            style = OrNetTextStyles.description,
            modifier = Modifier
                .padding(horizontal = OrNetUi.screenPadding)
                .padding(top = dimen(SettingR.dimen.size_extra_large)),
        )

        // Binding state.countries to a local val lets each branch smart-cast it, so the Success
        // branch can read countries.data directly.
        when (val countries = state.countries) {
            // Load
            is Resource.Loading -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The spinner sits in a Box that fills the remaining space, which centres it below
                // the description text.
                CircularProgressIndicator(color = OrNetTheme.colors.progressNew)
            }

            //Error
            is Resource.Failure -> Unit.also { LoadFailed(onRetry) }

            // SUccess
            is Resource.Success -> {
                // data may be null; orEmpty turns null into an empty list, so a null payload and
                // an empty one both fall into LoadFailed instead of an empty search screen.
                val all = countries.data.orEmpty()
                if (all.isEmpty()) {
                    LoadFailed(onRetry)
                } else {
                    // The search bar appears only once there is at least one country to filter.
                    SearchBar(query = query, onQueryChange = { query = it })

                    // Case-insensitive substring match on the trimmed query
                    val shown = remember(all, query) {
                        // Trimming means a whitespace-only query becomes "", and contains("") is
                        // true for every name, so all countries show; for example " fra " becomes
                        // "fra" and matches "France" regardless of case.
                        val needle = query.trim()
                        // filter keeps the source order of all, and the result is recomputed only
                        // when the list or the query changes.
                        all.filter { it.countryName.contains(needle, ignoreCase = true) }
                    }

                    // Since all is non-empty and an empty needle matches everything, shown can
                    // only be empty for a non-blank query that matches no country name.
                    if (shown.isEmpty()) {
                        Text(
                            text = stringResource(R.string.search_not_found),
                            style = OrNetTextStyles.description,
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .padding(top = dimen(SettingR.dimen.size_extra_extra_extra_large)),
                        )
                    } else {
                        // Padding comes before clip and background, so the rounded card is inset
                        // from the screen edges; clipping before the background rounds the card's
                        // corners and also cuts off rows scrolled past them.
                        LazyColumn(
                            modifier = Modifier
                                .padding(horizontal = OrNetUi.screenPadding)
                                .padding(
                                    top = OrNetUi.sectionSpacing,
                                    bottom = dimen(SettingR.dimen.size_large_increased),
                                )
                                .clip(OrNetUi.cardShape)
                                .background(OrNetUi.cardBackground),
                            content = {
                                itemsIndexed(shown) { index, country ->
                                    val requested = country.requestKey in state.requested
                                    // requested and sending are looked up per row by requestKey;
                                    // showDivider is false only for the final item, e.g. with
                                    // three matches, indices 0 and 1 get a divider and index 2
                                    // does not.
                                    CountryRow(
                                        country = country,
                                        requested = requested,
                                        sending = country.requestKey in state.sending,
                                        showDivider = index != shown.lastIndex,
                                        onClick = { onCountryClick(country) },
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Layers the row content and an optional divider in one Box, so the divider aligned to BottomEnd
 * is drawn over the bottom edge of the row instead of adding height below it.
 */
@Composable
fun CountryRow(
    country: VpnRequestCountry,
    requested: Boolean,
    sending: Boolean,
    showDivider: Boolean,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 12dp start padding on the flag is also used in the divider's start inset below,
            // so changing one means changing the other to keep them lined up.
            RemoteImage(
                url = country.link,
                modifier = Modifier
                    .padding(start = 12.dp, end = 0.dp, top = 12.dp, bottom = 12.dp)
                    .size(dimen(SettingR.dimen.size_extra_extra_extra_large))
                    .clip(CircleShape),
            )
            // weight(1f) gives the name all width left after the flag and pill, which pushes the
            // pill to the row's end and lets long names take the remaining space.
            Text(
                text = country.countryName,
                style = OrNetTextStyles.rowTitle,
                color = OrNetUi.textColor,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = dimen(SettingR.dimen.size_large)),
            )
            RequestPill(
                requested = requested,
                sending = sending,
                onClick = onClick,
                modifier = Modifier.padding(end = dimen(SettingR.dimen.size_medium)),
            )
        }
        // Divider under every row except the last, aligned with the country name
        if (showDivider) {
            // The start inset is 12dp plus the flag size plus size_large_increased, so the line
            // begins past the flag; the end inset uses the same size_large_increased.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .fillMaxWidth()
                    .padding(
                        start = 12.dp + dimen(SettingR.dimen.size_extra_extra_extra_large) +
                                dimen(SettingR.dimen.size_large_increased),
                        end = dimen(SettingR.dimen.size_large_increased),
                    )
                    .height(dimen(SettingR.dimen.line_thinnest))
                    .background(OrNetTheme.colors.divider)
            )
        }
    }
}

/**
 * Draws one of three looks: a spinner while sending, an outlined pill with the done label once
 * requested, or a filled purple pill with the request label. Clicks are disabled in both the
 * requested and sending cases, so onClick cannot fire twice for one country or after it is done.
 */
@Composable
fun RequestPill(
    requested: Boolean,
    sending: Boolean,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val shape = CircleShape
    // clip is applied before the border or background and before clickable, so the fill, the
    // outline and the press ripple all stay inside the circle shape.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .minimumInteractiveComponentSize()
            .size(
                width = dimen(SettingR.dimen.size_block_medium),
                height = dimen(SettingR.dimen.size_extra_extra_large),
            )
            .clip(shape)
            .then(
                if (requested) Modifier.border(1.dp, OrNetUi.descriptionColor, shape)
                else Modifier.background(OrNetTheme.colors.purplePrimary)
            )
            .clickable(enabled = !requested && !sending, onClick = onClick),
    ) {
        // sending is checked first, so a row that is both sending and requested shows the white
        // spinner over the outlined style, not the done label.
        if (sending) {
            CircularProgressIndicator(
                modifier = Modifier.size(Dimens.buttonSpinner),
                color = Color.White,
                strokeWidth = 2.dp,
            )
        } else {
            // The label and its colour switch together on requested: done text in the description
            // colour, otherwise the request text in white.
            Text(
                text = stringResource(if (requested) R.string.country_request_done else R.string.country_request),
                style = phoneTextStyle(SettingR.dimen.body_medium_text_size),
                color = if (requested) OrNetUi.descriptionColor else Color.White,       // white label on the plate
            )
        }
    }
}

/**
 * A controlled field: the shown text always comes from query, and every edit or clear goes out
 * through onQueryChange for the caller to store.
 */
@Composable
fun SearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
) {
    val focusManager = LocalFocusManager.current
    val keyboard = LocalSoftwareKeyboardController.current
    // The same interaction source is handed to the text field, so collectIsFocusedAsState reports
    // that field's focus; remember keeps one source across recompositions so focus tracking is not
    // reset.
    val focusRequester = remember { MutableInteractionSource() }
    val focused by focusRequester.collectIsFocusedAsState()

    // Height and the card background with cornerShape are set before the inner start padding, so
    // the search icon is inset inside the rounded background, not outside it.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = dimen(SettingR.dimen.size_large_increased))
            .height(dimen(SettingR.dimen.size_control_small))
            .background(OrNetUi.cardBackground, OrNetUi.cornerShape)
            .padding(start = dimen(SettingR.dimen.size_medium))
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(painter = painterResource(R.drawable.icc_search), contentDescription = null)
        Spacer(modifier = Modifier.width(dimen(SettingR.dimen.size_large_increased)))
        // weight(1f) lets the field take the space between the search icon and the clear button,
        // growing when the button fades out.
        StateTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.weight(1f),
            textStyle = phoneTextStyle(SettingR.dimen.body_large_text_size, TextStyle()).copy(color = OrNetUi.textColor),
            cursorBrush = SolidColor(OrNetUi.textColor),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            // Search action only hides the keyboard; the list already filters while typing
            onKeyboardAction = { keyboard?.hide() },
            interactionSource = focusRequester,
            decorationBox = { innerTextField ->
                // The placeholder shows under the field while the query is empty.
                Box {
                    // The placeholder is emitted before innerTextField in the same Box, so the
                    // typed text draws over it, and it disappears with the first character.
                    if (query.isEmpty()) {
                        Text(
                            text = stringResource(R.string.search),
                            style = OrNetTextStyles.description,
                        )
                    }
                    innerTextField()
                }
            },
        )
        // Clear button, shown only while the field is focused and has text
        AnimatedVisibility(
            visible = query.isNotEmpty() && focused,
            enter = fadeIn(animationSpec = tween(150)),
            exit = fadeOut(animationSpec = tween(150)),
        ) {
            // Clearing sends an empty query, hides the keyboard and clears focus; with focus gone,
            // focused turns false and the button fades out even if the caller kept the text.
            IconButton(
                onClick = {
                    onQueryChange("")
                    keyboard?.hide()
                    focusManager.clearFocus()
                },
                modifier = Modifier.size(OrNetUi.iconTouchTarget),
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(R.string.cd_clear_search),
                    tint = OrNetUi.descriptionColor,
                )
            }
        }
    }
}

/**
 * Used both for a failed load and for a successful but empty list; it fills the remaining space,
 * centres its message, and retry only calls onRetry, leaving any reload to the caller.
 */
@Composable
fun LoadFailed(onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(horizontal = OrNetUi.screenPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.country_list_load_failed),
            style = OrNetTextStyles.description,
        )
        OrNetButton(
            text = stringResource(R.string.retry),
            onClick = onRetry,
            containerColor = OrNetTheme.colors.purplePrimary,
            contentColor = Color.White,
            modifier = Modifier.padding(top = dimen(SettingR.dimen.size_large)),
        )
    }
}
