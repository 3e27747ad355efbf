// Stand-in for GeckoView's GeckoViewPrintDocumentAdapter (org.mozilla.geckoview, not served): hands
// a PDF stream to Android's print framework.
package org.mozilla.geckoview;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Copies a PDF stream to the print destination. onLayout reports one document with no page count
 * set; onWrite reads the stream once, reuses those bytes on later writes, ignores the requested
 * ranges and reports all pages written.
 */
public class GeckoViewPrintDocumentAdapter extends PrintDocumentAdapter {
    private final InputStream pdf;
    private final Context context;
    private byte[] bytes;

    public GeckoViewPrintDocumentAdapter(InputStream pdf, Context context) {
        this.pdf = pdf;
        this.context = context;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancel,
                         LayoutResultCallback callback, Bundle extras) {
        if (cancel.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        callback.onLayoutFinished(new PrintDocumentInfo.Builder("document.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancel,
                        WriteResultCallback callback) {
        try {
            if (bytes == null) bytes = pdf.readAllBytes();
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                out.write(bytes);
            }
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        }
    }
}
