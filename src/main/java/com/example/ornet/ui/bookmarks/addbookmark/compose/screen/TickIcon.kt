/*
 * Draws the checkmark drawable tinted with the theme's brand color and filling its parent, so the
 * caller's box sets its size.
 */
package com.example.ornet.ui.bookmarks.addbookmark.compose.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import com.example.ornet.R
import com.example.ornet.ui.compose.theme.OrNetUi

/** The tick of the selected folder row; [label] is its test tag. */
@Composable
fun TickIcon(label: String) {
    // A null contentDescription makes the image decorative to accessibility services, so tests
    // find it by its tag.
    Image(
        painter = painterResource(R.drawable.checkmark),
        contentDescription = null,
        modifier = Modifier.fillMaxSize().testTag(label),
        colorFilter = ColorFilter.tint(OrNetUi.brandColor)
    )
}
