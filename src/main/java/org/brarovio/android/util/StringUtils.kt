/*
 * Stateless helpers: one puts plain text on the system clipboard, the other reports whether a
 * locale lays text out left to right.
 */
package org.brarovio.android.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import androidx.core.text.TextUtilsCompat
import java.util.Locale

object StringUtils {

    @JvmStatic
    fun copyToClipboard(label: String, text: String, context: Context) {
        // If the service lookup gives null, the nullable cast and the safe call skip the copy
        // without raising an error.
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        clipboardManager?.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    fun isLeftToRight(locale: Locale = Locale.getDefault()): Boolean {
        val layoutDir = TextUtilsCompat.getLayoutDirectionFromLocale(locale)
        return layoutDir == View.LAYOUT_DIRECTION_LTR
    }
}
