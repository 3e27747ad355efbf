// Stand-in for GeckoView's GeckoSessionSettings (org.mozilla.geckoview, not served): the settings of
// one session that the app reads and writes.
package org.mozilla.geckoview;

/**
 * Holds one session's flags, defaulting to JavaScript on and mobile user agent and viewport. The
 * Builder edits its own copy and build() returns a further copy, so later Builder calls leave
 * settings already built unchanged.
 */
public final class GeckoSessionSettings {
    public static final int USER_AGENT_MODE_MOBILE = 0;
    public static final int USER_AGENT_MODE_DESKTOP = 1;
    public static final int VIEWPORT_MODE_MOBILE = 0;
    public static final int VIEWPORT_MODE_DESKTOP = 1;

    private boolean usePrivateMode;
    private boolean useTrackingProtection;
    private boolean allowJavascript = true;
    private boolean suspendMediaWhenInactive;
    private int userAgentMode = USER_AGENT_MODE_MOBILE;
    private int viewportMode = VIEWPORT_MODE_MOBILE;
    private String userAgentOverride;

    public GeckoSessionSettings() {}

    public GeckoSessionSettings(GeckoSessionSettings o) {
        usePrivateMode = o.usePrivateMode;
        useTrackingProtection = o.useTrackingProtection;
        allowJavascript = o.allowJavascript;
        suspendMediaWhenInactive = o.suspendMediaWhenInactive;
        userAgentMode = o.userAgentMode;
        viewportMode = o.viewportMode;
        userAgentOverride = o.userAgentOverride;
    }

    public boolean getUsePrivateMode() { return usePrivateMode; }
    public boolean getUseTrackingProtection() { return useTrackingProtection; }
    public boolean getAllowJavascript() { return allowJavascript; }
    public void setAllowJavascript(boolean v) { allowJavascript = v; }
    public boolean getSuspendMediaWhenInactive() { return suspendMediaWhenInactive; }
    public void setSuspendMediaWhenInactive(boolean v) { suspendMediaWhenInactive = v; }
    public int getUserAgentMode() { return userAgentMode; }
    public void setUserAgentMode(int v) { userAgentMode = v; }
    public int getViewportMode() { return viewportMode; }
    public void setViewportMode(int v) { viewportMode = v; }
    public String getUserAgentOverride() { return userAgentOverride; }
    public void setUserAgentOverride(String v) { userAgentOverride = v; }

    public static final class Builder {
        private final GeckoSessionSettings s;

        public Builder() { s = new GeckoSessionSettings(); }

        public Builder(GeckoSessionSettings from) { s = new GeckoSessionSettings(from); }

        public Builder usePrivateMode(boolean v) { s.usePrivateMode = v; return this; }

        public Builder useTrackingProtection(boolean v) { s.useTrackingProtection = v; return this; }

        public Builder allowJavascript(boolean v) { s.allowJavascript = v; return this; }

        public Builder userAgentMode(int v) { s.userAgentMode = v; return this; }

        public Builder viewportMode(int v) { s.viewportMode = v; return this; }

        public GeckoSessionSettings build() { return new GeckoSessionSettings(s); }
    }
}
