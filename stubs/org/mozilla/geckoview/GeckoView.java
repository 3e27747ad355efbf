// Stand-in for GeckoView's GeckoView widget (org.mozilla.geckoview, not served; nothing is rendered):
// a plain view that holds the shown session and can capture what it draws.
package org.mozilla.geckoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class GeckoView extends FrameLayout {
    private GeckoSession session;
    private int dynamicToolbarMaxHeight;
    private int verticalClipping;

    public GeckoView(Context context) { super(context); }

    public GeckoView(Context context, AttributeSet attrs) { super(context, attrs); }

    public GeckoSession getSession() { return session; }

    public void setSession(GeckoSession session) {
        if (this.session != null && this.session != session) {
            throw new IllegalStateException("Current session is open");
        }
        this.session = session;
        // The view draws the session it is given: Gecko's compositor reports its first frame.
        if (session != null && session.isOpen()) post(session::composite);
    }

    public GeckoSession releaseSession() {
        GeckoSession s = session;
        session = null;
        return s;
    }

    public void coverUntilFirstPaint(int color) { setBackgroundColor(color); }

    public void setDynamicToolbarMaxHeight(int height) { dynamicToolbarMaxHeight = height; }

    public int getDynamicToolbarMaxHeight() { return dynamicToolbarMaxHeight; }

    public void setVerticalClipping(int clipping) { verticalClipping = clipping; }

    public int getVerticalClipping() { return verticalClipping; }

    public GeckoResult<Bitmap> capturePixels() {
        int w = Math.max(getWidth(), 1), h = Math.max(getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return GeckoResult.fromValue(bitmap);
    }
}
