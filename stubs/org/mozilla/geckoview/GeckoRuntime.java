// Stand-in for GeckoView's GeckoRuntime (org.mozilla.geckoview, not served; the engine is not
// rebuilt): one runtime per process that sessions open against, with its settings and storage.
package org.mozilla.geckoview;

import android.content.Context;

public final class GeckoRuntime {
    private static GeckoRuntime instance;
    private final Context context;
    private final GeckoRuntimeSettings settings;
    private final StorageController storageController = new StorageController();

    private GeckoRuntime(Context context, GeckoRuntimeSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public static synchronized GeckoRuntime create(Context context) {
        return create(context, new GeckoRuntimeSettings());
    }

    /** Like Gecko, a process holds one runtime; a second create is refused. */
    public static synchronized GeckoRuntime create(Context context, GeckoRuntimeSettings settings) {
        if (instance != null) throw new IllegalStateException("Only one GeckoRuntime instance is allowed");
        instance = new GeckoRuntime(context.getApplicationContext(), settings);
        return instance;
    }

    public static synchronized GeckoRuntime getDefault(Context context) {
        return instance != null ? instance : create(context);
    }

    public GeckoRuntimeSettings getSettings() { return settings; }

    public StorageController getStorageController() { return storageController; }

    public Context getContext() { return context; }
}
