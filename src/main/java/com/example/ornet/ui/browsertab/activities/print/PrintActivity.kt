/*
 * Runs a single print job for a PDF stream that another screen left in PrintDataHolder. onCreate
 * takes the stream, clears the holder, and posts a call that hands the stream to the system
 * PrintManager through a GeckoView print adapter. Meanwhile a themed placeholder fills the window.
 * The activity finishes when the adapter reports that the print flow is over, when back is
 * released, or at once if no stream was waiting.
 */
package com.example.ornet.ui.browsertab.activities.print

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.print.PrintManager
import android.view.KeyEvent
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import com.example.ornet.ui.browsertab.activities.print.compose.PrintScreen
import com.example.ornet.ui.compose.theme.OrNetTheme
import org.mozilla.geckoview.GeckoViewPrintDocumentAdapter
import java.io.InputStream

class PrintActivity : AppCompatActivity() {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only the key-up of back is consumed here; the back key-down and every other key go to
        // the default dispatch.
        if (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            finish()
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Keep the navigation bar free of the system contrast scrim
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // Compose theme + full-screen placeholder until the system print sheet appears.
        setContent { OrNetTheme { PrintScreen() } }
        val inputStream: InputStream? = PrintDataHolder.pdfInputStream

        if (inputStream != null) {
            val mainHandler = Handler(Looper.getMainLooper())
            // Posting runs print after onCreate returns, so the placeholder content is already set
            // when the print sheet opens.
            mainHandler.post {
                print(inputStream)
            }
            // The posted lambda keeps its own reference to the stream, so clearing the holder now
            // does not affect this job.
            PrintDataHolder.pdfInputStream = null
        } else {
            // A non-null state means the activity was recreated after the holder was already
            // cleared, so it finishes without a toast.
            if (savedInstanceState == null) {
                // We're starting fresh but have no data - show error
                Toast.makeText(this, "No PDF to print", Toast.LENGTH_SHORT).show()
            }
            finish()
        }
    }

    private fun print(inputStream: InputStream) {
        val adapter = object : GeckoViewPrintDocumentAdapter(inputStream, this) {
            override fun onFinish() {
                super.onFinish()
                // Kill activity after native print flow finishes
                if (!this@PrintActivity.isFinishing) {
                    this@PrintActivity.finish()
                }
            }
        }
        (getSystemService(Context.PRINT_SERVICE) as PrintManager)
            .print("Document", adapter, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The holder is cleared again so that a later launch does not find a leftover stream.
        PrintDataHolder.pdfInputStream = null
    }
}
