/*
 * Adapts ContactUsActivity into a plain function so the web view's file requests reach the
 * activity's own picker.
 */
package com.example.ornet.ui.more.helpandtroubleshoot.contactus

import android.net.Uri
import android.webkit.ValueCallback

// Function reference to the activity's file chooser, handed to the web view.
class ContactUsFileChooserReference(
    private val activity: ContactUsActivity
) : (ValueCallback<Array<Uri>>) -> Boolean {
    override fun invoke(callback: ValueCallback<Array<Uri>>): Boolean =
        activity.showFileChooser(callback)
}
