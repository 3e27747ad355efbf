/*
 * Builds the contact-us screen: a header row with a centered title and a tappable Done label,
 * above a web view that takes the remaining height. ContactUsScreen passes url, desktopMode and
 * the file-chooser function straight into ContactUsWebView. That composable creates the WebView
 * once, then applies the settings and the URL through AndroidView's update step. File-chooser
 * requests from the page go through a chrome client that forwards the callback to the caller's
 * function. In previews a white box is drawn in place of the web view.
 */
package com.example.ornet.ui.more.helpandtroubleshoot.contactus.compose

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.example.ornet.R
import com.example.ornet.ui.compose.textClickable
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.theme.Dimens

@Composable
fun ContactUsScreen(
    url: String,
    desktopMode: Boolean,
    onDone: () -> Unit,
    onShowFileChooser: (ValueCallback<Array<Uri>>) -> Boolean
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Title and Done sit in the same full-width box, centered and start-aligned, so Done
        // overlays the left of the header instead of pushing the title aside.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = Dimens.screenTopMargin,
                    bottom = Dimens.screenHeaderBottomMargin
                ),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = stringResource(R.string.contact_us),
                modifier = Modifier.align(Alignment.Center),
                style = OrNetTextStyles.header
            )
            Text(
                text = stringResource(R.string.done),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = OrNetUi.screenPadding)
                    .testTag("contact_us_done")
                    .textClickable(onClick = onDone),
                color = OrNetUi.textColor,
                style = phoneTextStyle(com.sellalin.settingmodule.R.dimen.body_large_text_size)
            )
        }

        ContactUsWebView(
            url = url,
            desktopMode = desktopMode,
            onShowFileChooser = onShowFileChooser
        )
    }
}

@Composable
fun ColumnScope.ContactUsWebView(
    url: String,
    desktopMode: Boolean,
    onShowFileChooser: (ValueCallback<Array<Uri>>) -> Boolean
) {
    // weight(1f) is only available because this is a ColumnScope extension, and it gives the web
    // view all height left below the header.
    val modifier = Modifier
        .fillMaxWidth()
        .weight(1f)
        .padding(top = 8.dp)
        .testTag("contact_us_web_view")

    // Previews cannot host a WebView, so show a plain placeholder instead.
    if (LocalInspectionMode.current) {
        Box(modifier = modifier.background(Color.White))
        return
    }

    // The chrome client is built once inside factory, so it reads the function through this state
    // to call the latest onShowFileChooser rather than the one from the first composition.
    val currentOnShowFileChooser = rememberUpdatedState(onShowFileChooser)

    // factory runs once to create the WebView, and update runs after it and again on
    // recomposition. Each update run maps desktopMode to the wide-viewport setting and calls
    // loadUrl with url.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // A true result from the forwarded function commits the caller to answering
                // filePathCallback later. Links open inside this WebView.
                webChromeClient = ContactUsWebChromeClient(currentOnShowFileChooser)
                webViewClient = ContactUsWebViewClient()
            }
        },
        modifier = modifier,
        update = { webView ->
            webView.settings.useWideViewPort = desktopMode
            webView.loadUrl(url)
        }
    )
}
