/*
 * Renders a header row with a square logo, loaded from a URL, on the left and two text inputs,
 * title and address, on the right, with a thin colored line under the title. TitleAddressForm lays
 * out the row and passes each string and its change callback straight to FormField, so the caller
 * owns both values and must pass edited values back for them to appear. WebLogo hosts a classic
 * ImageView and has Glide load the bitmap into it. FormField wraps StateTextField and shows a
 * one-line ellipsized copy of the text while the field is unfocused and not empty.
 */
package com.example.ornet.ui.compose

import android.content.Context
import android.widget.ImageView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.viewinterop.AndroidView

import com.sellalin.settingmodule.R
import com.bumptech.glide.Glide
import com.example.ornet.R.string
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

import ui.components.StateTextField

/**
 * Keeps no state of its own; every edit goes out through onTitleChange or onAddressChange, and the
 * shown text changes only when the caller recomposes with new values.
 */
@Composable
fun TitleAddressForm(
    titleText: String,
    addressText: String,
    logoUrl: String,
    onTitleChange: (String) -> Unit,
    onAddressChange: (String) -> Unit,
    logoBg: Color,
    lineColor: Color,
    testTagTitle: String,
    testTagAddress: String,
    testTagLogo: String,
    modifier: Modifier = Modifier,
) {
    // The logo and the text area use the same dimension, so the bottom-aligned address field lines
    // up with the logo's bottom edge.
    val logoSize = dimen(R.dimen.size_control_large)
    val headerHeight = dimen(R.dimen.size_control_large)
    val dividerHeight = dimen(R.dimen.line_thinnest)
    val stripPadding = dimen(R.dimen.size_small)
    val topPadding = dimen(R.dimen.size_control_medium)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = OrNetUi.screenPadding)
            .padding(top = topPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier
                .size(logoSize)
                .clip(OrNetUi.cornerShape)
                .background(logoBg),
            contentAlignment = Alignment.TopStart,
        ) {
            WebLogo(
                url = logoUrl,
                modifier = Modifier
                    .matchParentSize()
                    .padding(dimen(R.dimen.size_medium))
                    .testTag(testTagLogo),
            )
        }

        // weight(1f) gives this box all the width the logo leaves. The fixed height lets the title
        // column sit at the top and the address field at the bottom of the same box; if the title,
        // spacer and divider grow taller than headerHeight, the two overlap.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(headerHeight)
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
                    value = titleText,
                    onValueChange = onTitleChange,
                    placeholder = stringResource(string.title),
                    keyboardType = KeyboardType.Text,
                    modifier = Modifier.testTag(testTagTitle),
                )

                Spacer(Modifier.height(stripPadding))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(dividerHeight)
                        .background(lineColor)
                )
            }
            // Placed outside the Column and positioned only by BottomStart alignment within the
            // fixed-height box.
            FormField(
                value = addressText,
                onValueChange = onAddressChange,
                placeholder = stringResource(string.https_www_domain_com),
                keyboardType = KeyboardType.Uri,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .testTag(testTagAddress),
            )

        }
    }
}

@Composable
fun WebLogo(url: String, modifier: Modifier) {

    // Remembered without keys, so the same factory lambda is passed on every recomposition.
    val factory = remember { { ctx: Context -> ImageView(ctx) } }

    // Keyed on url, so a new URL yields a new update lambda and a new load. into(view) replaces
    // any earlier Glide request on the same ImageView.
    val update = remember(url) {
        { view: ImageView ->
            Glide.with(view)
                .asBitmap()
                .load(url)
                .fitCenter()
                .into(view)
            // Makes the lambda return Unit, as AndroidView's update parameter expects, instead of
            // the Glide target.
            Unit
        }
    }

    AndroidView(
        factory = factory,
        modifier = modifier,
        update = update
    )
}

/**
 * Draws its own decoration around the editable content: a placeholder when the value is empty, and
 * a read-only ellipsized copy when the field is unfocused.
 */
@Composable
fun FormField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    keyboardType: KeyboardType,
    modifier: Modifier,
) {
    // The editable text and the unfocused copy both use this style, so the view does not jump when
    // focus changes.
    val valueStyle = phoneTextStyle(R.dimen.body_large_text_size, TextStyle())
        .copy(color = OrNetUi.textColor)

    // Set by onFocusChanged below; it decides whether the ellipsized copy replaces the editable
    // content.
    val isFocused = remember { mutableStateOf(false) }

    StateTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused.value = it.isFocused },
        textStyle = valueStyle,
        cursorBrush = SolidColor(OrNetUi.textColor),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType)
    ) { innerTextField ->

        Box(contentAlignment = Alignment.TopStart) {

            // Placeholder is on TOP-START
            if (value.isEmpty()) {
                // Built without the TextStyle() base; the color comes from Text's color parameter
                // instead.
                val placeholderStateStyle = phoneTextStyle(
                    R.dimen.body_large_text_size,
                )
                Text(
                    text = placeholder,
                    color = OrNetUi.descriptionColor,
                    maxLines = 1,
                    style = placeholderStateStyle
                )
            }

            // While unfocused, a filled field shows a single ellipsized line and hides the editable content
            val alphaValue = if (!isFocused.value && value.isNotEmpty()) {
                // Emitted inside the if expression, and this branch yields 0f. For example,
                // unfocused with "example.com" gives this one-line copy plus alpha 0, while
                // focused gives alpha 1 and no copy.
                Text(
                    text = value,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = valueStyle
                )
                0f
            } else 1f

            // Field’s own content on TOP-START (same row, parallel to placeholder)
            Box(modifier = Modifier.alpha(alphaValue), contentAlignment = Alignment.TopStart) {
                // Alpha only hides the content, so the field keeps its size and still takes taps
                // that bring back focus and the full editable text.
                innerTextField()
            }
        }
    }
}
