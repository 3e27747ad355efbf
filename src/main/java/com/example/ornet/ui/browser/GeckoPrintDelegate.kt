/*
 * Receives a page's print output from GeckoView and hands it to the print screen.
 */
package com.example.ornet.ui.browser

import com.example.ornet.ui.browsertab.activities.print.PrintDataHolder
import java.io.InputStream
import org.mozilla.geckoview.GeckoResult
import org.mozilla.geckoview.GeckoSession

class GeckoPrintDelegate(
    private val activity: GeckoBrowserActivity
) : GeckoSession.PrintDelegate {

    override fun onPrint(session: GeckoSession) {
        super.onPrint(session)
    }

    override fun onPrint(aFD: InputStream) {
        super.onPrint(aFD)
    }

    /**
     * The stream is stored in PrintDataHolder before navigating, so the print screen can read it.
     * Any exception in either step reports false to GeckoView.
     */
    override fun onPrintWithStatus(aFD: InputStream): GeckoResult<Boolean> {
        try {
            PrintDataHolder.pdfInputStream = aFD
            activity.goToPrintScreen()
            return GeckoResult.fromValue(true)
        }catch (_: Exception){
        return GeckoResult.fromValue(false)
        }
    }
}
