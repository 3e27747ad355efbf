/*
 * Builds a stateless Compose screen for adding a page to the start page: a header row with save
 * and close actions, and a form with a site logo plus title and address fields. The current values
 * come in through AddSuggestionUiState, and each edit, save or dismissal goes out through a
 * callback. The caller therefore owns the state and must pass an updated uiState back in for typed
 * text or the save button's enabled state to change. The helpers Header, Form, FormField and
 * WebLogo nest in that order, and each receives only the part of the state it renders.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion.compose.screen

import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.viewinterop.AndroidView
import coil.load
import com.sellalin.settingmodule.R
import com.example.ornet.R.drawable
import com.example.ornet.R.string
import com.example.ornet.ui.browsertab.activities.addSuggestion.compose.state.AddSuggestionUiState
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.compose.theme.xmlTextStyle
import ui.components.StateTextField

/**
 * Root of the screen. The column scrolls vertically, so the form stays reachable when the keyboard
 * leaves little room.
 */
@Composable
fun AddToSuggestionsCompose(
    uiState: AddSuggestionUiState,
    onTitleChange: (String) -> Unit,
    onLinkChange: (String) -> Unit,
    onSaveClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Remembered so the same source survives recomposition; with indication = null it makes the
    // background tap invisible, with no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            // Tapping outside the fields hides the keyboard.
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) { keyboardController?.hide() }
            .verticalScroll(rememberScrollState())
            .padding(bottom = dimen(R.dimen.size_extra_extra_large)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Header(
            state = uiState,
            onSave = onSaveClick,
            onClose = onDismiss,
        )
        Form(
            state = uiState,
            onTitleChange = onTitleChange,
            onAddressChange = onLinkChange,
        )
        // Leaves extra room below the form on top of the column's bottom padding.
        Spacer(Modifier.height(dimen(R.dimen.size_panel_medium)))
    }
}

@Composable
fun Header(
    state: AddSuggestionUiState,
    onSave: () -> Unit,
    onClose: () -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    // The button's own content padding for the current layout direction. Subtracting it from the
    // screen padding lines up the label text, not the button's outer edge, with the screen margin.
    // For example, a 16dp screen padding minus a 12dp content padding places the button at 4dp, so
    // the label starts at 16dp.
    val buttonStartPadding = ButtonDefaults.TextButtonContentPadding.calculateStartPadding(layoutDirection)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimen(R.dimen.size_large_increased))
            .height(dimen(R.dimen.size_extra_large)),
        contentAlignment = Alignment.TopStart,
    ) {
        // The enabled flag greys out the button and blocks clicks. The extra check in onClick also
        // keeps onSave from running whenever isSaveEnable is false.
        TextButton(
            onClick = { if (state.isSaveEnable) onSave() },
            enabled = state.isSaveEnable,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = OrNetUi.screenPadding - buttonStartPadding)
                .wrapContentHeight(unbounded = true)
                .testTag("add_suggestion_save")
        ) {
            Text(
                text = stringResource(string.save).uppercase(),
                style = MaterialTheme.typography.labelLarge.atOldSize(R.dimen.text_size_small),
            )
        }
        // Centered across the whole Box, so the title stays in the middle whatever the widths of
        // the save and close controls.
        Text(
            text = stringResource(id = string.add_to_start_page),
            modifier = Modifier.align(Alignment.Center),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleLarge.atOldSize(R.dimen.body_large_text_size),
        )
        CloseButton(
            onClick = onClose,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = OrNetUi.screenPadding),
        )
    }
}

@Composable
fun Form(
    state: AddSuggestionUiState,
    onTitleChange: (String) -> Unit,
    onAddressChange: (String) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = dimen(R.dimen.size_control_medium)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Square logo tile. Clipping happens before the background so the fill takes the rounded
        // shape, and the inner padding keeps the icon off the edges.
        Box(
            modifier = Modifier
                .size(dimen(R.dimen.size_control_large))
                .clip(MaterialTheme.shapes.medium)
                .background(MaterialTheme.colorScheme.surfaceVariant)
        ) {
            WebLogo(
                faviconUrl = state.faviconUrl,
                modifier = Modifier
                    .matchParentSize()
                    .padding(dimen(R.dimen.size_medium)),
            )
        }
        // Given the same fixed height as the logo tile. The title block is pinned to the top and
        // the address field to the bottom, so both fields share the logo's height with the divider
        // between them.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(dimen(R.dimen.size_control_large))
                .padding(start = dimen(R.dimen.size_large_increased)),
            contentAlignment = Alignment.TopStart,
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                FormField(
                    value = state.webTitle,
                    onValueChange = onTitleChange,
                    placeholder = stringResource(string.title),
                    keyboardType = KeyboardType.Text,
                    modifier = Modifier.testTag("add_suggestion_title")
                )
                Spacer(Modifier.height(dimen(R.dimen.size_small)))
                HorizontalDivider(
                    thickness = dimen(R.dimen.line_thinnest),
                    color = MaterialTheme.colorScheme.outlineVariant,
                )
            }
            // Uses the URI keyboard type, which offers a keyboard suited to typing web addresses.
            FormField(
                value = state.webLink,
                onValueChange = onAddressChange,
                placeholder = stringResource(string.https_www_domain_com),
                keyboardType = KeyboardType.Uri,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .testTag("add_suggestion_address")
            )
        }
    }
}

/**
 * Text field with a placeholder. The value and all changes are passed through unchanged, and the
 * only state kept here is whether the field has focus.
 */
@Composable
fun FormField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType,
    modifier: Modifier,
) {
    val baseStyle = MaterialTheme.typography.bodyLarge.atOldSize(R.dimen.body_large_text_size)
    // Updated from onFocusChanged below. It lets the placeholder disappear as soon as the field is
    // focused, even while it is still empty.
    var isFocused by remember { mutableStateOf(false) }
    val textStyle = baseStyle.copy(color = MaterialTheme.colorScheme.onSurface)
    val cursorBrush = SolidColor(MaterialTheme.colorScheme.primary)
    val keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
    val fieldModifier: Modifier = modifier.fillMaxWidth().onFocusChanged {
        isFocused = it.isFocused
    }
    StateTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = fieldModifier,
        textStyle = textStyle,
        cursorBrush = cursorBrush,
        keyboardOptions = keyboardOptions,
        decorationBox = {
            Box(Modifier.fillMaxWidth()) {
                // The placeholder shows only when the field is both empty and unfocused. Empty and
                // unfocused shows the placeholder; empty and focused shows just the cursor; any
                // text hides it. Ellipsis keeps a long placeholder to one line.
                if (value.isEmpty() && !isFocused) {
                    Text(
                        text = placeholder,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = baseStyle.copy(color = MaterialTheme.colorScheme.onSurfaceVariant),
                    )
                }
                // Draws the inner editable content passed to the decoration box. It comes after
                // the placeholder in the same Box, so it draws on top of it.
                it.invoke()
            }
        }
    )
}

/**
 * A null favicon URL shows the bundled globe icon. Otherwise an ImageView is hosted through
 * AndroidView and the image is loaded with Coil.
 */
@Composable
fun WebLogo(
    faviconUrl: String?,
    modifier: Modifier,
) {
    Box(
        modifier = modifier.testTag("add_suggestion_web_logo"),
        contentAlignment = Alignment.Center
    ) {
        if (faviconUrl == null) {
            Icon(
                painter = painterResource(drawable.preview_globe),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // The factory creates the ImageView once. The update block calls load with the current
            // URL, so a changed faviconUrl reloads the image into the same view.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = {
                    ImageView(it).apply {
                        // FIT_CENTER together with adjustViewBounds scales the icon to fit the
                        // tile while keeping its aspect ratio.
                        scaleType = ImageView.ScaleType.FIT_CENTER
                        adjustViewBounds = true
                    }
                },
                update = {
                    it.load(faviconUrl)
                },
            )
        }
    }
}

@Composable
fun TextStyle.atOldSize(sizeId: Int): TextStyle {
    return phoneTextStyle(sizeId, this.merge(xmlTextStyle).copy(lineHeight = TextUnit.Unspecified))
}
