/*
 * Loads URLs given to the string overload in this same WebView and reports them handled.
 */
package com.example.ornet.ui.more.helpandtroubleshoot.contactus.compose

import android.webkit.WebView
import android.webkit.WebViewClient

class ContactUsWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }
}
