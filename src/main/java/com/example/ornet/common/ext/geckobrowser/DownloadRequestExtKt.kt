package com.example.ornet.common.ext.geckobrowser

import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.webkit.MimeTypeMap
import com.example.ornet.R
import com.example.ornet.common.ext.createNotificationChannel
import com.example.ornet.common.ext.showDownloadCompletedNotification
import com.example.ornet.common.ext.showToast
import com.example.ornet.ui.browser.GeckoBrowserActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.evtador.internal.DownloadRequest
import com.evtador.prefs.EvtaDorPrefs
import java.io.File
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.URL
import java.net.URLDecoder
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.mozilla.geckoview.WebResponse

/**
 * Extension methods related to downloading files in the Gecko Browser.
 *
 * Includes functions for managing different download scenarios such as
 * standard HTTP downloads (via EvtaDor), blob URLs, Base64 image data,
 * and processing via Tor if applicable.
 */

/**
 * Shows a toast, starts downloading the blob response asynchronously,
 * saves the blob file to downloads directory, and shows completion or failure toast.
 *
 * @param response The Gecko WebResponse containing the blob data
 */
fun GeckoBrowserActivity.downloadBlobResponse(response: WebResponse) {
    showToast(this, "Downloading file...")
    CoroutineScope(Dispatchers.IO).launch {
        try {
            // MimeTypeMap matches the exact MIME string. "image/png" gives "png", but a value with
            // parameters such as "text/html; charset=utf-8" finds nothing and falls back to "bin".
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(
                response.headers["Content-Type"] ?: "application/octet-stream"
            ) ?: "bin"
            val fileName = "blob_${System.currentTimeMillis()}.$ext"

            // A missing body ends the job silently, with no success or failure toast after
            // "Downloading file...".
            val input = response.body ?: return@launch
            val downloadsDir = "${Environment.getExternalStorageDirectory().path}/Download"
            val file = File(downloadsDir, fileName)

            file.outputStream().use { out -> input.use { it.copyTo(out) } }

            // Scanning makes the new file visible to media apps.
            MediaScannerConnection.scanFile(this@downloadBlobResponse, arrayOf(file.absolutePath), null, null)
            evtaDor.insertDownload(
                url = response.uri,
                fileName = fileName,
                directory = downloadsDir,
                file.length()
            )
            withContext(Dispatchers.Main) {
                showToast(this@downloadBlobResponse, "Downloaded blob file: $fileName")
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                showToast(this@downloadBlobResponse, "Blob download failed: ${e.localizedMessage}")
            }
        }
    }
}

/**
 * Downloads a blob URL response file using EvtaDor and shows a completion notification.
 *
 * @param response The Gecko WebResponse containing the blob data
 */
fun GeckoBrowserActivity.downloadBlobResponseUrl(response: WebResponse) {
    val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(
        response.headers["Content-Type"] ?: "application/octet-stream"
    ) ?: "bin"
    val fileName = "blob_${System.currentTimeMillis()}.$ext"

    val downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath

    val request = evtaDor.newRequestBuilder(
        url = response.uri,
        directory = downloadsDir,
        fileName = fileName
    ).tag("blob_download").build()

    evtaDor.enqueue(request, object : DownloadRequest.Listener {
        override fun onCompleted() {
            createNotificationChannel(context = applicationContext)
            applicationContext.showDownloadCompletedNotification(
                filename = fileName ?: "Your file has been downloaded.",
                path = "$downloadsDir/$fileName"
            )
        }

        // Only completion is reported. Errors, pauses, progress and start are ignored.
        override fun onError(error: String) {}
        override fun onPause() {}
        override fun onProgress(progress: Int) {}
        override fun onStart() {}
    })
}

/**
 * Downloads an image file from context menu selection either through Tor or normal mode
 * based on current connection state.
 *
 * @param url The URL of the image to download
 */
fun GeckoBrowserActivity.downloadForContextMenu(url: String) {

    // Tor is used only when Tor mode is selected and Tor is connected. Otherwise the image is
    // fetched directly.
    if (selectedModeIsTorAndTorIsConnected()) {
        saveImageToDownloads(url, useTor = true)
    } else {
        saveImageToDownloads(url, useTor = false)
    }
}

/**
 * Extracts filename from Content-Disposition header string.
 *
 * @param contentDisposition The Content-Disposition header value
 * @return The extracted filename or null if not found
 */
fun extractFileName(contentDisposition: String): String? {
    val splits = contentDisposition.split(";")
    if (splits.size > 1) {
        // Every ';'-separated parameter is examined. `attachment; filename="a.pdf"` gives
        // "a.pdf", the encoded filename* form is preferred, and a bare "inline" gives null.
        val params = splits.drop(1).map { it.split("=", limit = 2) }.filter { it.size > 1 }
        val extended = params.firstOrNull { it[0].trim().equals("filename*", ignoreCase = true) }
        val plain = params.firstOrNull { it[0].trim().equals("filename", ignoreCase = true) }
        val value = extended?.let { decodeExtendedValue(it[1].trim().trim('"')) }
            ?: plain?.let { it[1].trim().trim('"') }
        // Keep only the last path segment so the name cannot point outside the target directory
        if (value != null) return File(value).name.ifEmpty { null }
    }
    return null
}

private fun decodeExtendedValue(value: String): String? {
    val charset = value.substringBefore('\'', "UTF-8").ifEmpty { "UTF-8" }
    val encoded = value.substringAfterLast('\'')
    return runCatching { URLDecoder.decode(encoded.replace("+", "%2B"), charset) }.getOrNull()
}

/**
 * Returns the file name part of a URL.
 *
 * @param strURL The input URL string
 * @return The filename in the URL
 */
fun getFilenameFromURL(strURL: String): String? {
    // java.net.URL throws MalformedURLException for schemes it does not recognise, and callers do
    // not catch it.
    val url = URL(strURL)
    // An empty name yields null, so the random-name fallback in the callers runs in that case.
    return File(url.path.toString()).name.ifEmpty { null }
}

/**
 * Manages EvtaDor proxy preferences based on current connection mode.
 * Disables proxy except when Tor mode is enabled.
 */
fun GeckoBrowserActivity.manipulateEvtaDorPrefs() {
    val isVpnMode = viewModel.getConnectionMode() == ConnectionMode.VPN
    val isTorMode = (viewModel.getConnectionMode() == ConnectionMode.TOR)
    // The proxy is enabled only in TOR mode. VPN mode and every other mode disable it.
    if (!isVpnMode && !isTorMode) {
        EvtaDorPrefs.INSTANCE.disableProxy()
        return
    }
    if (isVpnMode) {
        EvtaDorPrefs.INSTANCE.disableProxy()
        return
    }
    if (isTorMode) {
        EvtaDorPrefs.INSTANCE.enableProxy()

    }

}

/**
 * Starts the file download process using EvtaDor.
 *
 * @param response WebResponse information from the server
 */
fun GeckoBrowserActivity.requestDownload(response: WebResponse) {
    // Runs first so that the proxy setting matches the connection mode when this request is built.
    manipulateEvtaDorPrefs()
    var filename: String? = null
    // Header names are compared case-insensitively. If several Content-Disposition headers are
    // present, the last one wins.
    response.headers.forEach { (l, r) ->
        if (l.lowercase() == "Content-Disposition".lowercase()) {
            filename = extractFileName(r)
        }
    }
    if (filename == null) {
        filename = getFilenameFromURL(response.uri)

        if (filename == null) {
            // The first 7 characters of a UUID string are hex digits, e.g. "3f2a9c1".
            val randomString = UUID.randomUUID().toString().substring(0, 7)
            // getFileExtensionFromUrl can return an empty string, which leaves a trailing dot,
            // e.g. "3f2a9c1.".
            filename = randomString + "." + MimeTypeMap.getFileExtensionFromUrl(response.uri)
        }
    }
    filename?.let { fileName ->
        val downloadsDir = Environment.getExternalStorageDirectory().path + "/Download"

        // The name is made unique before enqueueing, so an existing file is never overwritten.
        val validFileName = uniqueFileName(downloadsDir, fileName)
        val downloadRequest = evtaDor.newRequestBuilder(
            url = response.uri,
            directory = downloadsDir,
            fileName = validFileName
        ).tag("downloading").build()
        evtaDor.enqueue(downloadRequest, object : DownloadRequest.Listener {
            override fun onCompleted() {
                createNotificationChannel(applicationContext)
                applicationContext.showDownloadCompletedNotification(
                    filename = validFileName ?: "Your file has been downloaded.",
                    path = "$downloadsDir/$validFileName"
                )
            }

            override fun onError(error: String) {
                showToast(this@requestDownload, getString(R.string.download_failed))
            }

            override fun onPause() {}
            override fun onProgress(progress: Int) {}

            override fun onStart() {}
        })
    }
}

/**
 * Downloads a PDF file from a URL.
 *
 * @param downloadUrl The URL of the file to download
 */
fun GeckoBrowserActivity.requestPdfDownload(downloadUrl: String) {
    manipulateEvtaDorPrefs()
    var filename: String? = null
    // This parses the URL itself as a header value. A URL without a ';filename=' parameter gives
    // null and falls through to the path-based name.
    filename = extractFileName(downloadUrl)
    if (filename == null) {
        filename = getFilenameFromURL(downloadUrl)

        if (filename == null) {
            val randomString = UUID.randomUUID().toString().substring(0, 7)
            filename = randomString + "." + MimeTypeMap.getFileExtensionFromUrl(downloadUrl)
        }
    }
    filename?.let { fileName ->
        val downloadsDir = Environment.getExternalStorageDirectory().path + "/Download"

        val validFileName = uniqueFileName(downloadsDir, fileName)
        val downloadRequest = evtaDor.newRequestBuilder(
            url = downloadUrl,
            directory = downloadsDir,
            fileName = validFileName
        ).tag("downloading").build()
        evtaDor.enqueue(downloadRequest, object : DownloadRequest.Listener {
            override fun onCompleted() {
                createNotificationChannel(applicationContext)
                applicationContext.showDownloadCompletedNotification(
                    filename = validFileName ?: "Your file has been downloaded.",
                    path = "$downloadsDir/$validFileName"
                )
            }

            override fun onError(error: String) {
                showToast(this@requestPdfDownload, getString(R.string.download_failed))
            }

            override fun onPause() {}
            override fun onProgress(progress: Int) {}

            override fun onStart() {}
        })
    }
}

/**
 * Saves a Base64-encoded image data URL into device's Downloads folder.
 *
 * @param base64Data A data URI containing base64-encoded image bytes
 */
fun GeckoBrowserActivity.saveBase64ImageToDownloads(base64Data: String) {
    try {
        val dataUri = base64Data.trim()

        // Only word-character subtypes match. "data:image/svg+xml;base64," does not match and
        // falls back to "jpg".
        val imageType = Regex("^data:image/(\\w+);base64,").find(dataUri)?.groups?.get(1)?.value
        val extension = imageType ?: "jpg"

        // Without "base64," the whole string is decoded. Invalid Base64 throws and ends in the
        // failure toast.
        val base64Only = dataUri.substringAfter("base64,")
        val imageBytes = Base64.decode(base64Only, Base64.DEFAULT)

        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // Creates the Downloads directory if needed, so the write does not fail on a device where
        // it is missing.
        if (!picturesDir.exists()) picturesDir.mkdirs()

        val fileName = "image_${System.currentTimeMillis()}.$extension"
        val file = File(picturesDir, fileName)

        file.outputStream().use { it.write(imageBytes) }
        MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null, null)

        showToast(this,"image Saved")
    } catch (e: Exception) {
        showToast(this,"Failed to save image")
    }
}

/**
 * Saves an online image to Downloads folder, optionally downloading the image
 * with Tor proxy if requested.
 *
 * Uses OkHttp to fetch image and handles scoped storage for Android 10+ devices
 * using MediaStore API.
 *
 * @param imageUrl HTTP(S) url of the image to download
 * @param useTor Whether to use Tor proxy connection for download
 */
fun GeckoBrowserActivity.saveImageToDownloads(
    imageUrl: String,
    useTor: Boolean = false
) {
    // The name is fixed before the coroutine starts, so its timestamp reflects when the user
    // asked, not when the write finished.
    val fileName = "image_${System.currentTimeMillis()}.png"

    showToast(this,"Downloading image...")

    CoroutineScope(Dispatchers.IO).launch {
        try {
            val okHttpClient = OkHttpClient.Builder().apply {
                // When useTor is set, all traffic goes through the local SOCKS endpoint. Otherwise
                // the client connects directly.
                if (useTor) proxy(
                    Proxy(
                        Proxy.Type.SOCKS, InetSocketAddress("127.0.0.1", 9050)
                    )
                )
            }.build()
            val request = Request.Builder().url(imageUrl).build()
            val response = okHttpClient.newCall(request).execute()
            // Shows the failure toast on Main and then ends the coroutine.
            val inputStream = response.body?.byteStream() ?: return@launch run {
                withContext(Dispatchers.Main) {
                    showToast(this@saveImageToDownloads,"Failed to download image")
                }
            }
            // Any decodable image is re-encoded as PNG below. If the data cannot be decoded,
            // decodeStream returns null, compress then throws, and the catch block reports the
            // failure.
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()

            val downloadsDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS
            ).toString()

            var filePath: String? = null
            var fileSize: Long = 0

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val contentValues = ContentValues().apply {
                    put(MediaStore.Downloads.DISPLAY_NAME, fileName)
                    put(MediaStore.Downloads.MIME_TYPE, "image/png")
                    put(
                        MediaStore.Downloads.RELATIVE_PATH,
                        Environment.DIRECTORY_DOWNLOADS
                    )
                    // The entry stays hidden from other apps until IS_PENDING is cleared after the
                    // bytes are written.
                    put(MediaStore.Downloads.IS_PENDING, 1)
                }

                val resolver = contentResolver
                val imageUri = resolver.insert(
                    MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                    contentValues
                ) ?: throw Exception("Failed to create media file")

                // PNG is lossless, so the quality value 100 has no effect.
                resolver.openOutputStream(imageUri)!!.use { stream ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
                }

                // Clearing the values first means the update only touches IS_PENDING.
                contentValues.clear()
                contentValues.put(MediaStore.Downloads.IS_PENDING, 0)
                resolver.update(imageUri, contentValues, null, null)

                // Reads the stored name and size back from MediaStore. The path is left null if
                // the row cannot be read.
                resolver.query(imageUri, null, null, null, null)?.use { cursor ->
                    val nameIndex = cursor.getColumnIndex(MediaStore.Downloads.DISPLAY_NAME)
                    val sizeIndex = cursor.getColumnIndex(MediaStore.Downloads.SIZE)
                    if (cursor.moveToFirst()) {
                        val name = cursor.getString(nameIndex)
                        fileSize = cursor.getLong(sizeIndex)
                        filePath = "$downloadsDir/$name"
                    }
                }

            } else {
                // Before Android 10, the file is written directly to the public Downloads
                // directory.
                val file = File(downloadsDir, fileName)
                file.outputStream().use { output ->
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
                }
                filePath = file.absolutePath
                fileSize = file.length()
                // The scan broadcast makes the file visible to media apps on these older versions.
                sendBroadcast(
                    Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file))
                )
            }

            // The download is recorded only when a path was obtained.
            filePath?.let { path ->
                evtaDor.insertDownload(
                    url = imageUrl,
                    fileName = fileName,
                    directory = downloadsDir,
                    fileSize = fileSize
                )
            }

            withContext(Dispatchers.Main) {
                showToast(this@saveImageToDownloads,"Saved to Downloads")
            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                showToast(this@saveImageToDownloads,"Failed: ${e.localizedMessage}")
            }
        }
    }
}

/**
 * Generates a unique file name in a directory to avoid overwriting existing files by
 * appending a number if the file already exists.
 *
 * @param dir The directory to check for existing file
 * @param name The proposed filename
 * @return A unique filename within the directory
 */
fun uniqueFileName(dir: String, name: String): String {
    var file = File(dir, name)
    if (!file.exists()) return name

    // Splits on the last dot, so "archive.tar.gz" becomes "archive.tar (1).gz". A name without a
    // dot comes back whole, leaving the extension empty, so "README" becomes "README (1)".
    val nameWithoutExtension = name.substringBeforeLast('.')
    val extension = name.substring(nameWithoutExtension.length)

    var i = 1
    // Counts up from 1 until a free name is found. If "report.pdf" and "report (1).pdf" both
    // exist, the result is "report (2).pdf".
    while (File(dir, "$nameWithoutExtension ($i)$extension").exists()) {
        i++
    }

    return "$nameWithoutExtension ($i)$extension"
}
