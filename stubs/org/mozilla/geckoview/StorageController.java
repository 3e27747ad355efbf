// Stand-in for GeckoView's StorageController (org.mozilla.geckoview, not served): clears the kinds of
// site data the app names. The stand-in engine keeps no cookies or cache, so there is nothing to clear.
package org.mozilla.geckoview;

public final class StorageController {
    public static final class ClearFlags {
        public static final long COOKIES = 1L;
        public static final long NETWORK_CACHE = 1L << 1;
        public static final long IMAGE_CACHE = 1L << 2;
        public static final long DOM_STORAGES = 1L << 4;
        public static final long SITE_DATA = (1L << 9) | COOKIES | DOM_STORAGES;
        public static final long ALL_CACHES = NETWORK_CACHE | IMAGE_CACHE;
        public static final long ALL = 1L << 9 | SITE_DATA | ALL_CACHES;
    }

    private long lastCleared;
    private long allCleared;

    public GeckoResult<Void> clearData(long flags) {
        lastCleared = flags;
        allCleared |= flags;
        return GeckoResult.fromValue(null);
    }

    public long getLastCleared() { return lastCleared; }

    /** Every kind of data cleared so far in this process. */
    public long getAllCleared() { return allCleared; }
}
