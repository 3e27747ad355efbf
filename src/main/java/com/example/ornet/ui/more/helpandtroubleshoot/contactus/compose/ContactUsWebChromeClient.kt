/*
 * Routes WebView file-chooser requests to a lambda held in Compose State, which is read on each
 * call so the current lambda receives the callback.
 */
package com.example.ornet.ui.more.helpandtroubleshoot.contactus.compose

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.compose.runtime.State

class ContactUsWebChromeClient(
    private val showFileChooser: State<(ValueCallback<Array<Uri>>) -> Boolean>
) : WebChromeClient() {
    override fun onShowFileChooser(
        webView: WebView,
        filePathCallback: ValueCallback<Array<Uri>>,
        fileChooserParams: FileChooserParams
    ): Boolean {
        // The lambda's Boolean goes straight back to WebView; true commits the lambda to invoking
        // filePathCallback later.
        return showFileChooser.value(filePathCallback)
    }
}
