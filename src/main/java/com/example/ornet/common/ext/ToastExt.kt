/*
 * Shows short toasts, callable as a Context extension or, from Java, as showToastFor.
 */
package com.example.ornet.common.ext

import android.content.Context
import android.widget.Toast

fun Context.showToast(text: String) {
    Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastFor")
fun showToast(context: Context, text: String) = context.showToast(text)
