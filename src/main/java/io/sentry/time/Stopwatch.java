/*
 * Measures time elapsed since construction, using a MonotonicTicker.
 */
package io.sentry.time;

import java.util.concurrent.TimeUnit;

public final class Stopwatch {
    public final long startNanos;
    public final MonotonicTicker ticker;

    public Stopwatch(MonotonicTicker monotonicTicker) {
        this.ticker = monotonicTicker;
        // The start is read once here, and every later elapsed call subtracts it.
        this.startNanos = monotonicTicker.tickNanos();
    }

    public static Stopwatch started(MonotonicTicker monotonicTicker) {
        return new Stopwatch(monotonicTicker);
    }

    public long elapsed(TimeUnit timeUnit) {
        // TimeUnit.convert truncates, so 1,999,999 ns reports as 1 millisecond.
        return timeUnit.convert(elapsedNanos(), TimeUnit.NANOSECONDS);
    }

    public long elapsedNanos() {
        return this.ticker.tickNanos() - this.startNanos;
    }
}
