package com.example.ornet.common.ext

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.widget.EditText
import com.example.ornet.R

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

/** Device and app facts sent with a contact request. */
fun Context.getDeviceInfo(): String {
    val version = runCatching { packageManager.getPackageInfo(packageName, 0).versionName }.getOrNull()
    return "Device: ${Build.MANUFACTURER} ${Build.MODEL}; Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT}); " +
        "App: $packageName ${version.orEmpty()}"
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
