/*
 * Shows a Compose contact screen that loads a web page whose URL carries this device's info
 * encoded in Base64, and connects the page's file uploads to the system file picker. The screen
 * gets a ContactUsFileChooserReference wrapping this activity. showFileChooser stores the page's
 * callback and opens a chooser. onActivityResult then hands that callback the picked Uri, an empty
 * array or null, and clears it. The back button and the screen's onDone both go through finish.
 */
package com.example.ornet.ui.more.helpandtroubleshoot.contactus

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.ValueCallback
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.getDeviceInfo
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.toBase64
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.more.helpandtroubleshoot.contactus.compose.ContactUsScreen
import com.example.ornet.ui.more.util.Urls
import com.example.ornet.util.ThemeManager

class ContactUsActivity : AppCompatActivity() {
    /**
     * Callback of the web page's file chooser, waiting for the picked file
     */
    var mUploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Request code for the chooser; onActivityResult only handles results that carry this code.
     */
    val FILECHOOSER_RESULTCODE = 1

    /**
     * for manage on backpressed
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    /**
     * Always returns true after starting the chooser, and the stored callback later gets exactly
     * one value from onActivityResult.
     */
    internal fun showFileChooser(uploadMessage: ValueCallback<Array<Uri>>): Boolean {
        // Release a callback still pending from an earlier chooser
        mUploadMessage?.onReceiveValue(null)
        mUploadMessage = uploadMessage
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        // Accepts any MIME type, limited to openable content.
        i.type = "*/*"
        val intent = Intent.createChooser(i, "File Chooser")
        startActivityForResult(intent, FILECHOOSER_RESULTCODE)
        return true
    }
    override fun finish() {
        super.finish()
        // Runs after super.finish so the swipe-down animation replaces the default exit
        // transition.
        swipeDownTransition(this)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A cancel, an error or a missing Intent all fall through to the null branch.
            if (mUploadMessage != null && data != null && resultCode == RESULT_OK) {
                val dataString = data.dataString
                val result =
                    if (dataString == null) emptyArray() else arrayOf(Uri.parse(dataString))
                mUploadMessage?.onReceiveValue(result)
                mUploadMessage = null
            } else {
                // No file was picked
                mUploadMessage?.onReceiveValue(null)
                mUploadMessage = null
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent {
            OrNetTheme{
                ContactUsScreen(url = Urls.CONTACT_US_WITH_DEVICE_INFO + getDeviceInfo().toBase64(),desktopMode = PreferenceSettings.shouldUseDesktopMode(), onDone = ::finish , onShowFileChooser = ContactUsFileChooserReference(this))

            }
        }
        updateStatusBarTextColor(this, R.color.statusBarColor,ThemeManager.getApplicationThemeMode(this))
        changeNavigationBarColor(this,R.color.statusBarColor)
        // Tying the callback to this activity's lifecycle removes it once the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this,onBackPressedCallback)
    }

}
