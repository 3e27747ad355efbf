/*
 * A Future that is already complete. It gives a shared instance to callers that need a Future but
 * have no pending work. get returns Unit at once, and the object can never be cancelled.
 */
package io.sentry.android.replay.util;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public final class CompletedFuture implements Future {

    public static final int $stable = 0;

    public static final CompletedFuture INSTANCE = new CompletedFuture();

    @Override
    public boolean isDone() {
        return true;
    }

    public void getNow() {}

    /**
     * The timeout is ignored because nothing waits. Calling getClass() still throws
     * NullPointerException when timeUnit is null.
     */
    public void getWithTimeout(long j10, TimeUnit timeUnit) {
        timeUnit.getClass();
    }

    @Override
    public Object get() {
        getNow();
        return Unit.INSTANCE;
    }

    @Override
    public Object get(long j10, TimeUnit timeUnit) {
        getWithTimeout(j10, timeUnit);
        return Unit.INSTANCE;
    }

    @Override
    public boolean cancel(boolean p0) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
