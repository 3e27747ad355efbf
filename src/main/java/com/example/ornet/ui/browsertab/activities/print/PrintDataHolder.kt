package com.example.ornet.ui.browsertab.activities.print

import java.io.InputStream

/** Hands the PDF stream of the page to print from the browser's print delegate to PrintActivity. */
object PrintDataHolder {
    var pdfInputStream: InputStream? = null
}
