// Stand-in for GeckoView's GeckoPreferenceController (org.mozilla.geckoview, not served): the Gecko
// preferences (network.proxy.*, privacy.*, ...) as a map that the stand-in's loader reads.
package org.mozilla.geckoview;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GeckoPreferenceController {
    private static final Map<String, Object> PREFS = new HashMap<>();

    private GeckoPreferenceController() {}

    public static synchronized GeckoResult<Void> setGeckoPref(String name, Object value) {
        PREFS.put(name, value);
        return GeckoResult.fromValue(null);
    }

    public static synchronized Object getGeckoPref(String name) { return PREFS.get(name); }

    public static synchronized GeckoResult<Map<String, Object>> getGeckoPrefs(List<String> names) {
        Map<String, Object> out = new HashMap<>();
        for (String n : names) out.put(n, PREFS.get(n));
        return GeckoResult.fromValue(out);
    }

    public static synchronized void clear() { PREFS.clear(); }
}
