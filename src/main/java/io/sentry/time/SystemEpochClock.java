/*
 * Supplies wall-clock time as nanoseconds since the Unix epoch. It uses full Instant precision
 * when available and millisecond precision otherwise.
 */
package io.sentry.time;

import io.sentry.DateUtils;
import io.sentry.util.Platform;

import java.time.Instant;

public final class SystemEpochClock implements EpochClock {
    /**
     * Decided once at class load. It is true only on a JVM running Java 9 or later.
     */
    public static final boolean INSTANT_IS_SUB_MILLISECOND = Platform.isJvm() && Platform.isJavaNinePlus();
    public static final SystemEpochClock instance = new SystemEpochClock();

    public static EpochClock getInstance() {
        return instance;
    }

    @Override
    public Timestamp now() {
        if (INSTANT_IS_SUB_MILLISECOND) {
            Instant instant = Instant.now();
            // Whole seconds scaled to nanoseconds plus the nano-of-second part: 2 s and 500 ns
            // give 2,000,000,500.
            return Timestamp.ofEpochNanos(DateUtils.secondsToNanos(instant.getEpochSecond()) + instant.getNano());
        }
        return Timestamp.ofEpochNanos(DateUtils.millisToNanos(System.currentTimeMillis()));
    }
}
