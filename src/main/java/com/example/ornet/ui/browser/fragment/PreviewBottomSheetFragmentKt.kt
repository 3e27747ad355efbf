/*
 * Draws the URL preview sheet. A header row holds a globe icon, the URL on one line, and share and
 * close buttons, and below it sits a 200 dp area for a preview image. The image loads off the main
 * thread: getImageUri turns the URL into an image link, using ProxyConstants.useTor, and Glide
 * fetches it as a bitmap. Two pieces of state, the bitmap and loadFailed, choose between the
 * image, a globe icon after a failure, and a progress indicator while loading.
 */
package com.example.ornet.ui.browser.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R as SettingsR
import com.bumptech.glide.Glide
import com.example.ornet.R
import com.example.ornet.common.ext.geckobrowser.getImageUri
import com.example.ornet.common.proxy.ProxyConstants
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The caller supplies the share and close actions; of the parameters, only url drives the image
 * load.
 */
@Composable
fun PreviewSheetContent(
    url: String,
    onShare: () -> Unit,
    onClose: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(dimen(SettingsR.dimen.size_block_extra_small))
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.preview_globe),
                contentDescription = null,
                tint = MaterialTheme.colorScheme.onSurfaceVariant,
                modifier = Modifier.size(24.dp),
            )
            // weight(1f) gives the text whatever width the fixed-size icons leave, so a long URL
            // is cut with an ellipsis instead of pushing the buttons out of the row.
            Text(
                text = url,
                style = phoneTextStyle(
                    SettingsR.dimen.body_large_text_size,
                    MaterialTheme.typography.bodyLarge,
                ),
                color = MaterialTheme.colorScheme.onSurface,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 16.dp),
            )
            IconButton(
                onClick = onShare,
                modifier = Modifier
                    .padding(start = 16.dp)
                    .size(24.dp),
            ) {
                Icon(
                    painter = painterResource(R.drawable.ic_share),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            CloseButton(
                onClick = onClose,
                modifier = Modifier.padding(start = 23.dp),
            )
        }
        val context = LocalContext.current
        // Keyed on url, so a new URL resets the failure flag to false, which shows the progress
        // indicator again until the new load ends.
        var loadFailed by remember(url) { mutableStateOf(false) }
        // Keyed on url, so a new URL cancels the running load and starts another. The initial null
        // shows the progress indicator until the load ends; a failed load shows the globe icon.
        val bitmap by produceState<ImageBitmap?>(initialValue = null, url) {
            // Glide's submit().get() blocks until the bitmap is ready, which is why the whole load
            // runs on Dispatchers.IO.
            value = withContext(Dispatchers.IO) {
                try {
                    // ProxyConstants.useTor is read once, when the load starts. Changing it later
                    // does not restart the load, since only url keys produceState.
                    val link = context.getImageUri(url, ProxyConstants.useTor)
                    if (link != null) {
                        // The application context ties the Glide request to the application
                        // lifecycle rather than to the screen's.
                        Glide.with(context.applicationContext)
                            .asBitmap()
                            .load(link)
                            .submit()
                            .get()
                            .asImageBitmap()
                    } else {
                        // A null link and any exception both give null, which marks the load as
                        // failed.
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            }
            // This runs after value is assigned, so when loadFailed becomes true the bitmap is
            // already null. A successful load sets the flag back to false.
            loadFailed = value == null
        }
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Copied into a local val because bitmap is a delegated property, which Kotlin cannot
            // smart-cast after a null check.
            val localBitmap = bitmap
            if (localBitmap != null) {
                Image(
                    bitmap = localBitmap,
                    contentDescription = null,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.fillMaxSize(),
                )
            } else if (loadFailed) {
                // Uses the same globe icon as the header, as the fallback when no image could be
                // loaded.
                Icon(
                    painter = painterResource(R.drawable.preview_globe),
                    contentDescription = null,
                    tint = MaterialTheme.colorScheme.onSurfaceVariant,
                    modifier = Modifier.size(24.dp),
                )
            } else {
                // Shown from the first composition until the load for the current url finishes.
                CircularProgressIndicator()
            }
        }
    }
}
