// Stand-in for GeckoView's GeckoRuntimeSettings (org.mozilla.geckoview, not served): the runtime-wide
// settings the app sets.
package org.mozilla.geckoview;

public final class GeckoRuntimeSettings {
    /**
     * Nothing in these stubs reads these three settings, so none of them affects loading, unlike
     * in GeckoView.
     */
    private float fontSizeFactor = 1f;
    private boolean javaScriptEnabled = true;
    private boolean remoteDebuggingEnabled;

    public float getFontSizeFactor() { return fontSizeFactor; }
    public GeckoRuntimeSettings setFontSizeFactor(float f) { fontSizeFactor = f; return this; }
    public boolean getJavaScriptEnabled() { return javaScriptEnabled; }
    public GeckoRuntimeSettings setJavaScriptEnabled(boolean v) { javaScriptEnabled = v; return this; }
    public boolean getRemoteDebuggingEnabled() { return remoteDebuggingEnabled; }
    public GeckoRuntimeSettings setRemoteDebuggingEnabled(boolean v) { remoteDebuggingEnabled = v; return this; }

    public static final class Builder {
        private final GeckoRuntimeSettings s = new GeckoRuntimeSettings();

        public Builder fontSizeFactor(float f) { s.fontSizeFactor = f; return this; }
        public Builder javaScriptEnabled(boolean v) { s.javaScriptEnabled = v; return this; }
        public Builder remoteDebuggingEnabled(boolean v) { s.remoteDebuggingEnabled = v; return this; }
        public GeckoRuntimeSettings build() { return s; }
    }
}
