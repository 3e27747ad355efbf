/*
 * Builds the long-press context menus for images and videos in GeckoBrowserActivity, plus the
 * helpers that turn an image into a clipboard entry or a share-sheet item. Each show function
 * passes showContextMenuDialog a lambda that gets a dismiss callback and returns a list of
 * actions. Each action is wrapped by contextMenuAction so the dialog closes before the action
 * runs. Image helpers either download the image with OkHttp on the IO dispatcher, optionally
 * through a SOCKS proxy, or decode a base64 data URL in place. Either way the bitmap is re-encoded
 * as PNG into cacheDir and exposed through FileProvider under the authority packageName +
 * ".cache".
 */
package com.example.ornet.common.ext.geckobrowser

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import androidx.core.content.FileProvider

import com.example.ornet.R
import com.example.ornet.common.ext.showToast
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.browser.compose.screen.ContextMenuAction
import com.example.ornet.ui.browser.compose.screen.ContextMenuDialogContent
import com.example.ornet.ui.compose.OrNetAlertDialog

import java.io.File
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Menu for a normal image. The title falls back from title to linkUrl to the R.string.title text.
 * imageUrl is passed as the dialog's icon name, and hasMedia is true, so no icon is drawn. Each
 * action is a no-op when the URL it needs is null, but the dialog still closes because the wrapper
 * dismisses first.
 */
fun GeckoBrowserActivity.showContextMenuForImage(
    title: String?,
    imageUrl: String?,
    linkUrl: String?,
    onSave: ((String) -> Unit)? = null,
    onOpenNewTab: ((String) -> Unit)? = null,
    onPreview: ((String) -> Unit)? = null
) {
    showContextMenuDialog(
        this,
        title ?: linkUrl ?: getString(R.string.title),
        imageUrl,
        true
    ) { dismiss ->
        listOf(
            contextMenuAction(this, R.string.copy_link, "context_menu_copy_link", dismiss) { linkUrl?.let { url -> copyLinkToClipboard(this, url) } },
            contextMenuAction(this, R.string.share_link, "context_menu_share_link", dismiss) {
                // Shares the link as plain text through the system chooser; the chooser title is a
                // literal, not a string resource.
                linkUrl?.let { url ->
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, url)
                    }
                    startActivity(Intent.createChooser(shareIntent, "Share Link"))
                }
            },
            contextMenuAction(this, R.string.share_image, "context_menu_share_image", dismiss) {
                // Downloads the image and routes the fetch through the proxy only when
                // selectedModeIsTorAndTorIsConnected() returns true at tap time.
                imageUrl?.let { shareImageFromUrl(it, selectedModeIsTorAndTorIsConnected()) }
            },
            contextMenuAction(this, R.string.preview_image, "context_menu_preview_image", dismiss) {
                imageUrl?.let { url -> onPreview?.invoke(url) }
            },
            contextMenuAction(this, R.string.open_image_in_new_tab, "context_menu_open_image_new_tab", dismiss) { imageUrl?.let { url -> onOpenNewTab?.invoke(url) } },
            contextMenuAction(this, R.string.save_image, "context_menu_save_image", dismiss) { imageUrl?.let { url -> onSave?.invoke(url) } },
            contextMenuAction(this, R.string.copy_image, "context_menu_copy_image", dismiss) { imageUrl?.let { url -> copyImageFromUrlToClipboard(url, selectedModeIsTorAndTorIsConnected()) } }
        )
    }
}

/**
 * Menu for a video, and every action only forwards the resolved URL to a caller callback. For
 * example, the copy_link entry invokes onSecondary and copies nothing itself.
 */
fun GeckoBrowserActivity.showContextMenuForVideo(
    title: String?,
    url: String?,
    sourceUrl: String?,
    onPrimary: ((String) -> Unit)? = null,
    onSecondary: ((String) -> Unit)? = null,
    onTertiary: ((String) -> Unit)? = null,
    onQuaternary: ((String) -> Unit)? = null
) {
    val resolvedUrl = sourceUrl?.takeIf { it.isNotBlank() } ?: url
    // A title of "  Clip " shows as "Clip". A blank title with a null resolvedUrl shows the
    // literal "Video".
    val resolvedTitle = when {
        !title.isNullOrBlank() -> title.trim()
        !resolvedUrl.isNullOrBlank() -> resolvedUrl
        else -> "Video"
    }

    // The icon name uses the raw url, not resolvedUrl, and hasMedia = url != null means the icon
    // is shown only when url is null.
    showContextMenuDialog(
        this,
        resolvedTitle,
        linkUrl = url,
        hasMedia = url != null,
        withContent = { dismissDialog ->
            listOf(
                contextMenuAction(this, R.string.preview, "context_menu_preview_link", dismissDialog) {
                    resolvedUrl?.let { resolved -> onPrimary?.invoke(resolved) }
                },
                contextMenuAction(this, R.string.copy_link, "context_menu_copy_link", dismissDialog) {
                    resolvedUrl?.let { resolved -> onSecondary?.invoke(resolved) }
                },
                contextMenuAction(this, R.string.share_link, "context_menu_share_link", dismissDialog) {
                    resolvedUrl?.let { resolved -> onTertiary?.invoke(resolved) }
                },
                contextMenuAction(this, R.string.open_in_new_tab, "context_menu_open_new_tab", dismissDialog) {
                    resolvedUrl?.let { resolved -> onQuaternary?.invoke(resolved) }
                }
            )
        }
    )
}

/**
 * Variant where imageUrl is expected to hold a data URL. Share and copy decode it locally with no
 * network, and "open image in new tab" forwards linkUrl instead of imageUrl.
 */
fun GeckoBrowserActivity.showContextMenuForImageForBing(
    title: String?,
    imageUrl: String?,
    linkUrl: String?,
    onSave: ((String) -> Unit)? = null,
    onOpenNewTab: ((String) -> Unit)? = null,
    onPreview: ((String) -> Unit)? = null
) {
    showContextMenuDialog(
        this,
        title ?: linkUrl ?: getString(R.string.title),
        imageUrl,
        true
    ) { dismiss ->
        listOf(
            contextMenuAction(this, R.string.copy_link, "context_menu_copy_link", dismiss) { linkUrl?.let { url -> copyLinkToClipboard(this, url) } },
            contextMenuAction(this, R.string.share_link, "context_menu_share_link", dismiss) {
                linkUrl?.let { url ->
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, url)
                    }
                    startActivity(Intent.createChooser(shareIntent, "Share Link"))
                }
            },
            contextMenuAction(this, R.string.share_image, "context_menu_share_image", dismiss) { imageUrl?.let { shareBase64Image(this, it) } },
            contextMenuAction(this, R.string.preview_image, "context_menu_preview_image", dismiss) {
                imageUrl?.let { url -> onPreview?.invoke(url) }
            },
            contextMenuAction(this, R.string.open_image_in_new_tab, "context_menu_open_image_new_tab", dismiss) { linkUrl?.let { url -> onOpenNewTab?.invoke(url) } },
            contextMenuAction(this, R.string.save_image, "context_menu_save_image", dismiss) { imageUrl?.let { url -> onSave?.invoke(url) } },
            contextMenuAction(this, R.string.copy_image, "context_menu_copy_image", dismiss) {
                imageUrl?.let { url -> copyBase64ImageToClipboard(this, url) }
            }
        )
    }
}

/**
 * Downloads imageUrl on the IO dispatcher and saves it as a PNG whose name carries the current
 * millis, so successive calls keep separate files. Returns a content Uri, or null when the body is
 * missing or any step throws, including FileProvider rejecting the authority or path.
 */
suspend fun Context.getImageUri(imageUrl: String, useTor: Boolean = false): Uri? = withContext(Dispatchers.IO) {
    try {
        val builder = OkHttpClient.Builder()
        // Route the request through the local Tor SOCKS proxy
        if (useTor) {
            builder.proxy(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 9050)))
        }
        // Disables the client cache, and the request also sends Cache-Control: no-cache, so each
        // call refetches the image.
        builder.cache(null)
        val response = builder.build()
            .newCall(Request.Builder().url(imageUrl).header("Cache-Control", "no-cache").build())
            .execute()
        // A missing body ends the whole withContext block with null rather than throwing.
        val inputStream = response.body?.byteStream() ?: return@withContext null
        val bitmap = BitmapFactory.decodeStream(inputStream)
        inputStream.close()

        val file = File(cacheDir, "image_${System.currentTimeMillis()}.png")
        file.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        FileProvider.getUriForFile(this@getImageUri, "${packageName}.cache", file)
    } catch (_: Exception) {
        null
    }
}

/**
 * Fire-and-forget: launches on a fresh IO CoroutineScope and returns at once, so callers get no
 * result and learn the outcome only from the toasts. Toasts are switched to Main.
 */
fun Context.copyImageFromUrlToClipboard(imageUrl: String, useTor: Boolean = false) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val client = OkHttpClient.Builder().apply {
                // Route the request through the local Tor SOCKS proxy
                if (useTor) {
                    proxy(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 9050)))
                }
            }.build()

            val request = Request.Builder().url(imageUrl).build()
            val response = client.newCall(request).execute()

            // With no body, the failure toast is shown and return@launch ends the coroutine before
            // any file is written.
            val inputStream = response.body?.byteStream() ?: run {
                withContext(Dispatchers.Main) {
                    showToast("Failed to load image")
                }
                return@launch
            }

            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()

            // Uses a fixed name, so each copy overwrites the previous clipboard_image.png in
            // cacheDir.
            val file = File(cacheDir, "clipboard_image.png")
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }

            // The clipboard holds a content Uri pointing at the cached file, not the bitmap bytes,
            // so the entry is only as good as that file.
            val uri = FileProvider.getUriForFile(this@copyImageFromUrlToClipboard, "${packageName}.cache", file)
            val clip = ClipData.newUri(contentResolver, "Image", uri)
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(clip)

            withContext(Dispatchers.Main) {
                showToast("Image copied to clipboard")
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                showToast("Failed to copy image")
            }
        }
    }
}

/**
 * Synchronous version for data URLs; it runs on the caller's thread and writes to the same
 * clipboard_image.png as the URL-based copy.
 */
fun copyBase64ImageToClipboard(context: Context, dataUrl: String) {
    try {
        // Takes the text after the first "base64," marker. For " data:image/png;base64,<payload> "
        // the result is "<payload>". When the marker is absent, substringAfter's fallback makes
        // the whole trimmed string be treated as base64.
        val base64 = dataUrl.trim().substringAfter("base64,", dataUrl.trim())
        // Base64.decode throws IllegalArgumentException on malformed input, and the catch below
        // turns that into the failure toast.
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val file = File(context.cacheDir, "clipboard_image.png")
        file.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.cache", file)
        val clip = ClipData.newUri(context.contentResolver, "Image", uri)
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(clip)
        context.showToast("Image copied to clipboard")
    } catch (e: Exception) {
        context.showToast("Failed to copy image")
    }
}

/**
 * Downloads the image in a fresh IO coroutine and opens the share chooser on Main. It writes the
 * fixed shared_image.png that shareBase64Image also uses.
 */
fun Context.shareImageFromUrl(imageUrl: String, useTor: Boolean = false) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            val client = OkHttpClient.Builder().apply {
                // Route the request through the local Tor SOCKS proxy
                if (useTor) {
                    proxy(Proxy(Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 9050)))
                }
            }.build()

            val request = Request.Builder().url(imageUrl).build()
            val response = client.newCall(request).execute()

            // Throwing here instead of returning routes an empty body through the same catch and
            // toast as every other failure.
            val inputStream = response.body?.byteStream() ?: throw IOException("Empty response")
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()

            val file = File(cacheDir, "shared_image.png")
            file.outputStream().use {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
            }

            val contentUri = FileProvider.getUriForFile(
                this@shareImageFromUrl,
                "${packageName}.cache",
                file
            )

            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the FileProvider content
            // Uri, which it could not read otherwise.
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, contentUri)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }

            withContext(Dispatchers.Main) {
                startActivity(Intent.createChooser(shareIntent, "Share Image"))
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                showToast("Failed to share image")
            }
        }
    }
}

/**
 * Returns true only when the payload decodes to bytes that BitmapFactory accepts. The prefix is
 * stripped only when the string begins with "data:image", with no trimming, unlike the copy and
 * share helpers.
 */
fun isBase64Image(dataUrl: String): Boolean {
    return try {
        val base64Data = if (dataUrl.startsWith("data:image")) {
            dataUrl.substringAfter("base64,")
        } else {
            dataUrl
        }

        val imageBytes = Base64.decode(base64Data, Base64.DEFAULT)
        // decodeByteArray returns null for bytes that are valid base64 but not an image, which
        // yields false here.
        BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size) != null
    } catch (e: Exception) {
        false
    }
}

/**
 * Same decode-to-PNG path as copyBase64ImageToClipboard, but it hands the cached file to a share
 * chooser titled "Share image via". Any failure shows a toast.
 */
fun shareBase64Image(context: Context, dataUrl: String) {
    try {
        val base64 = dataUrl.trim().substringAfter("base64,", dataUrl.trim())
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)

        val file = File(context.cacheDir, "shared_image.png")
        file.outputStream().use {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
        }

        val contentUri = FileProvider.getUriForFile(context, "${context.packageName}.cache", file)
        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "image/png"
            putExtra(Intent.EXTRA_STREAM, contentUri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        context.startActivity(Intent.createChooser(shareIntent, "Share image via"))
    } catch (e: Exception) {
        context.showToast("Failed to share image")
    }
}

/**
 * Puts the link on the clipboard as plain text labelled "Copied Link" and confirms with a toast.
 * It runs on the calling thread.
 */
fun copyLinkToClipboard(activity: GeckoBrowserActivity, link: String) {
    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("Copied Link", link))
    activity.showToast("Link copied")
}

/**
 * Resolves the label string when the menu is built and uses testTag as the action's tag. The click
 * dismisses the dialog first and then runs onClick, so the dialog is already gone even if the
 * action does nothing or throws.
 */
private fun contextMenuAction(
    activity: GeckoBrowserActivity,
    labelRes: Int,
    testTag: String,
    dismissDialog: () -> Unit,
    onClick: () -> Unit
): ContextMenuAction {
    return ContextMenuAction(
        label = activity.getString(labelRes),
        tag = testTag,
        onClick = { dismissDialog(); onClick() }
    )
}

/**
 * Renders the actions in an OrNetAlertDialog, with the icon shown only when hasMedia is false.
 */
private fun showContextMenuDialog(
    activity: GeckoBrowserActivity,
    title: String,
    linkUrl: String?,
    hasMedia: Boolean,
    withContent: (dismissDialog: () -> Unit) -> List<ContextMenuAction>
) {
    // lateinit is needed because the dismiss lambda given to withContent must name the dialog
    // before it exists. The lambda reads it only when tapped, after the assignment below, so the
    // order withContent then create then show must hold.
    lateinit var dialog: OrNetAlertDialog

    val actions = withContent {
        dialog.dismiss()
    }

    dialog = OrNetAlertDialog.Builder(activity)
        .setContent {
            ContextMenuDialogContent(
                title = title,
                iconName = linkUrl,
                actions = actions,
                showIcon = !hasMedia
            )
        }
        .create()

    dialog.show()
}
