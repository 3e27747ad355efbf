package com.example.ornet.common.ext

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.EditText
import com.example.ornet.R
import com.example.ornet.common.vpn.util.VpnPreferences

/** Hands [onLocalized] the plan period ("week", "month", "year") in the app's language; other text as it is. */
fun localizeDuration(context: Context, duration: String, onLocalized: (String) -> Unit) {
    val res = when (duration.lowercase()) {
        "week" -> R.string.duration_week
        "month" -> R.string.duration_month
        "year" -> R.string.duration_year
        else -> null
    }
    onLocalized(res?.let(context::getString) ?: duration)
}

/** Device and app facts sent with a contact request, as the JSON of [DeviceInfo]. */
fun Context.getDeviceInfo(): String {
    val version = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
    val locale = java.util.Locale.getDefault()
    val info = com.example.ornet.domain.model.DeviceInfo(
        pf = "android", bid = packageName, dm = Build.MODEL, dn = Build.MANUFACTURER,
        lang = locale.language, vpn = VpnPreferences.isVpnConnected.toString(), os = Build.VERSION.RELEASE,
        lc = locale.country, tzn = java.util.TimeZone.getDefault().id, iid = VpnPreferences.installationID(),
        v = version.orEmpty(),
    )
    return com.google.gson.Gson().toJson(info)
}

/** Drops the field's underline background. */
fun EditText.removeUnderline() {
    background = null
}

/** Long text ends in "…" while the field is not focused and shows in full while it is edited. */
fun EditText.setupEllipsizeOnFocus() {
    isSingleLine = true
    ellipsize = TextUtils.TruncateAt.END
    setOnFocusChangeListener { _, hasFocus -> ellipsize = if (hasFocus) null else TextUtils.TruncateAt.END }
}

/** A size given in sp, as dp at the system font scale (the caller adds `.dp`). */
fun Int.spxToDp(): Float = this * android.content.res.Resources.getSystem().configuration.fontScale

/** Opens the share sheet for the file at [path], through a copy under the cache the FileProvider serves. */
fun Context.shareFileFromPath(path: String) {
    val source = java.io.File(path)
    if (!source.exists()) return
    val shared = java.io.File(java.io.File(cacheDir, "shared").apply { mkdirs() }, source.name)
    source.copyTo(shared, overwrite = true)
    val uri = androidx.core.content.FileProvider.getUriForFile(this, "$packageName.cache", shared)
    val type = android.webkit.MimeTypeMap.getSingleton()
        .getMimeTypeFromExtension(shared.extension.lowercase()) ?: "*/*"
    val send = android.content.Intent(android.content.Intent.ACTION_SEND)
        .setType(type)
        .putExtra(android.content.Intent.EXTRA_STREAM, uri)
        .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
    startActivity(
        android.content.Intent.createChooser(send, null)
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    )
}

/** The channel that download notifications post to. */
const val DOWNLOAD_CHANNEL_ID = "downloads"

/** Creates the downloads notification channel (Android 8+); creating it again changes nothing. */
fun createNotificationChannel(context: Context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
    val manager = context.getSystemService(android.app.NotificationManager::class.java) ?: return
    manager.createNotificationChannel(
        android.app.NotificationChannel(
            DOWNLOAD_CHANNEL_ID,
            context.getString(R.string.downloads),
            android.app.NotificationManager.IMPORTANCE_DEFAULT
        )
    )
}

/**
 * Posts "download complete" for [filename] on [DOWNLOAD_CHANNEL_ID]; a tap opens the file at [path]
 * when the FileProvider serves it. Each file gets its own notification.
 */
fun Context.showDownloadCompletedNotification(filename: String, path: String) {
    val file = java.io.File(path)
    val open = runCatching {
        val uri = androidx.core.content.FileProvider.getUriForFile(this, "$packageName.cache", file)
        val type = android.webkit.MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        val view = android.content.Intent(android.content.Intent.ACTION_VIEW).setDataAndType(uri, type)
            .addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        android.app.PendingIntent.getActivity(this, path.hashCode(), view, android.app.PendingIntent.FLAG_IMMUTABLE)
    }.getOrNull()
    val notification = androidx.core.app.NotificationCompat.Builder(this, DOWNLOAD_CHANNEL_ID)
        .setSmallIcon(android.R.drawable.stat_sys_download_done)
        .setContentTitle(getString(R.string.download_complete))
        .setContentText(filename)
        .setAutoCancel(true)
        .setContentIntent(open)
        .build()
    androidx.core.app.NotificationManagerCompat.from(this).notify(path.hashCode(), notification)
}
