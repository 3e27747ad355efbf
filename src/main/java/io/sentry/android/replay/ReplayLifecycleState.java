/*
 * Lists the replay lifecycle stages, whose legal moves ReplayLifecycleKt.isAllowed decides.
 */
package io.sentry.android.replay;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReplayLifecycleState {
    INITIAL,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    CLOSED;

    /**
     * Built once from values(), so it keeps declaration order.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReplayLifecycleState> getEntries() {
        return entries;
    }
}
