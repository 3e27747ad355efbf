/*
 * Shows a toast of the given text with duration 0; a null context or text throws
 * NullPointerException before the toast is built.
 */
package com.example.ornet.common.ext;

import android.content.Context;
import android.widget.Toast;

public abstract class ToastExtKt {
    public static final void showToast(Context context, String text) {
        context.getClass();
        text.getClass();
        Toast.makeText(context, text, 0).show();
    }
}
