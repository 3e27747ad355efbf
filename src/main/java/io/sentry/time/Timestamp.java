/*
 * An immutable point in time held as nanoseconds since the epoch. Equality and hashing depend only
 * on that count.
 */
package io.sentry.time;

public final class Timestamp {
    public final long epochNanos;

    public Timestamp(long epochNanos) {
        this.epochNanos = epochNanos;
    }

    public static Timestamp ofEpochNanos(long epochNanos) {
        return new Timestamp(epochNanos);
    }

    public long epochNanos() {
        return epochNanos;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Timestamp)) {
            return false;
        }
        return epochNanos == ((Timestamp) obj).epochNanos;
    }

    @Override
    public int hashCode() {
        long j10 = this.epochNanos;
        // XORs the high and low 32-bit halves before narrowing, so both halves affect the hash.
        return (int) (j10 ^ (j10 >>> 32));
    }

    @Override
    public String toString() {
        return "Timestamp{epochNanos=" + epochNanos + '}';
    }
}
