/*
 * A shared ticker backed by System.nanoTime. Its values have no fixed origin, so only differences
 * between readings mean anything.
 */
package io.sentry.time;

public final class JavaMonotonicTicker implements MonotonicTicker {
    public static final JavaMonotonicTicker instance = new JavaMonotonicTicker();

    public static MonotonicTicker getInstance() {
        return instance;
    }

    @Override
    public long tickNanos() {
        return System.nanoTime();
    }
}
