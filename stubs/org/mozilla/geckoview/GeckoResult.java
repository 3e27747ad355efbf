// Stand-in for GeckoView's GeckoResult (org.mozilla.geckoview, not served): a value or an error that
// arrives once, handed to the listeners on the main thread.
package org.mozilla.geckoview;

import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public class GeckoResult<T> {
    public interface Consumer<T> { void accept(T value); }

    private boolean done;
    private T value;
    private Throwable error;
    private final List<Runnable> waiting = new ArrayList<>();

    public GeckoResult() {}

    public static <U> GeckoResult<U> fromValue(U value) {
        GeckoResult<U> r = new GeckoResult<>();
        r.complete(value);
        return r;
    }

    public static <U> GeckoResult<U> fromException(Throwable error) {
        GeckoResult<U> r = new GeckoResult<>();
        r.completeExceptionally(error);
        return r;
    }

    public static GeckoResult<AllowOrDeny> allow() { return fromValue(AllowOrDeny.ALLOW); }

    public static GeckoResult<AllowOrDeny> deny() { return fromValue(AllowOrDeny.DENY); }

    public synchronized void complete(T v) { finish(v, null); }

    public synchronized void completeExceptionally(Throwable e) { finish(null, e); }

    private void finish(T v, Throwable e) {
        // A second completion is silently ignored here, whereas GeckoView throws
        // IllegalStateException when a result is completed twice.
        if (done) return;
        done = true;
        value = v;
        error = e;
        for (Runnable r : waiting) post(r);
        waiting.clear();
    }

    public boolean isDone() { return done; }

    /** The value if it has come, else null. */
    public T poll() { return value; }

    public GeckoResult<Void> accept(Consumer<T> onValue) { return accept(onValue, null); }

    public synchronized GeckoResult<Void> accept(Consumer<T> onValue, Consumer<Throwable> onError) {
        GeckoResult<Void> next = new GeckoResult<>();
        Runnable r = () -> {
            if (error == null) {
                if (onValue != null) onValue.accept(value);
            } else if (onError != null) {
                onError.accept(error);
            }
            // With an error and no onError, next still completes with null; GeckoView passes that
            // error on instead.
            next.complete(null);
        };
        if (done) post(r); else waiting.add(r);
        return next;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
