/*
 * Renders a country picker from a TorCountriesUiState whose countries and codes lists are read by
 * the same index, with selectedIndex marking the current row. A saveable search query feeds a
 * remembered list of matching indices, and the lazy list iterates those indices. Every row and
 * every click therefore uses the position in the full countries list, not the position among
 * visible rows. Closing and choosing a country are passed straight to the caller's callbacks.
 */
package com.example.ornet.ui.connecting.torCountries.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R.dimen
import com.example.ornet.R.string
import com.example.ornet.ui.bridges.country.compose.CountryRow
import com.example.ornet.ui.bridges.country.compose.SearchField
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.connecting.torCountries.compose.state.TorCountriesUiState
import ui.theme.Dimens

/** Sample state: "Random" plus five countries, the first country selected. */
val previewState = TorCountriesUiState(
    listOf("Random", "Germany", "Austria", "Sweden", "Switzerland", "Iceland"),
    listOf(null, "DE", "AT", "SE", "CH", "IS"),
    1,
)

/**
 * Compose screen for choosing the Tor country: a header with a close button,
 * a search field and the list of countries filtered by the search query.
 */
@Composable
fun TorCountriesScreen(
    state: TorCountriesUiState,
    onClose: () -> Unit,
    onCountryClick: (Int) -> Unit,
) {
    // rememberSaveable keeps the typed query across configuration changes; it starts empty, so the
    // full list shows first.
    val searchQuery = rememberSaveable { mutableStateOf("") }
    // Indices into state.countries whose name contains the trimmed query.
    val filtered = remember(state.countries, searchQuery.value) {
        // Trimming affects only matching, since SearchField still receives the raw untrimmed text.
        val q = searchQuery.value.trim()
        // A blank query keeps every index, "Random" included. The match ignores case, so with the
        // preview state " Swe " and "swe" both give [3].
        state.countries.indices.filter { q.isEmpty() || state.countries[it].contains(q, ignoreCase = true) }
    }
    val radius = OrNetUi.cardRadius

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = Dimens.screenHeaderBottomMargin),
            contentAlignment = Alignment.TopStart,
        ) {
            // The title is centred in the Box while the close button sits at TopEnd, and both use
            // screenTopMargin so they start at the same height.
            Text(
                text = stringResource(string.location),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = Dimens.screenTopMargin),
                color = OrNetUi.textColor,
                style = OrNetTextStyles.header,
            )
            CloseButton(
                onClick = onClose,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = Dimens.screenTopMargin, end = OrNetUi.screenPadding),
            )
        }

        // Each edit changes searchQuery.value, which is a key of the remember above, so the
        // filtered indices are recomputed.
        SearchField(query = searchQuery.value, onQueryChange = { searchQuery.value = it })

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimen(dimen.size_extra_large)),
        ) {
            // linkIndex is the position among visible rows and countryIndex the position in
            // state.countries; with the preview state and query "s", filtered is [2, 3, 4], so
            // Austria is row 0 and Switzerland row 2. isCurrent and rowTag use countryIndex, so
            // the selection and test tags stay tied to the same country while filtering, and no
            // row is marked if the selected country is filtered out.
            itemsIndexed(filtered) { linkIndex, countryIndex ->
                val isFirst = linkIndex == 0
                // With a single match, isFirst and isLast are both true, so all four corners are
                // rounded and no divider is drawn. getOrNull gives a null code when codes is
                // shorter than countries.
                val isLast = linkIndex == filtered.lastIndex

                // Only the first and last rows get rounded corners.
                CountryRow(
                    code = state.codes.getOrNull(countryIndex),
                    name = state.countries[countryIndex],
                    isCurrent = countryIndex == state.selectedIndex,
                    showDivider = !isLast,
                    shape = RoundedCornerShape(
                        topStart = if (isFirst) radius else 0.dp,
                        topEnd = if (isFirst) radius else 0.dp,
                        bottomEnd = if (isLast) radius else 0.dp,
                        bottomStart = if (isLast) radius else 0.dp,
                    ),
                    rowTag = "tor_country_row_$countryIndex",
                    onClick = { onCountryClick(countryIndex) },
                )
            }
        }
    }
}
