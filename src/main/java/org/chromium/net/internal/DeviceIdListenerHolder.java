/*
 * Holds three untyped fields whose meaning depends on how the instance was made. The ExoPlayerImpl
 * constructor stores the player and a weakly held Context, then registers a device-id change
 * listener on that Context. encode instead reads the same fields as a Glide cache key, resource
 * encoder and locked resource and writes them to the disk cache. preApi29Check stands apart and
 * only checks the platform level.
 */
package org.chromium.net.internal;

import android.content.Context;
import android.os.Build;
import android.os.Looper;

import androidx.biometric.CancellationSignalProvider$1;
import androidx.emoji2.text.ConcurrencyHelpers$$ExternalSyntheticLambda0;
import androidx.media3.common.util.Clock;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.common.util.SystemClock;
import androidx.media3.exoplayer.ExoPlayerImpl;
import androidx.media3.exoplayer.ExoPlayerImpl$VirtualDeviceIdChangeListener$$ExternalSyntheticLambda2;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.DataCacheWriter;
import com.bumptech.glide.load.engine.Engine$LazyDiskCacheProvider;
import com.bumptech.glide.load.engine.LockedResource;
import com.bumptech.glide.util.pool.GlideTrace;

import java.lang.ref.WeakReference;
import java.util.Objects;

// The fields hold different kinds of state depending on which constructor created the instance.
public class DeviceIdListenerHolder {
    public static DeviceIdListenerHolder sInstance;
    public Object contextRef;
    public Object listener;
    public Object player;

    public DeviceIdListenerHolder() {
        contextRef = new CancellationSignalProvider$1();
    }

    /**
     * Throws for SDK_INT 29 and above. For example, 28 passes and 29 throws.
     */
    public static void preApi29Check() {
        if (Build.VERSION.SDK_INT >= 29) {
            throw new UnsupportedClassVersionError("This function can only be used for API Level < 29.");
        }
    }

    /**
     * Needs contextRef to be a Key, listener a ResourceEncoder and player a LockedResource, or the
     * casts throw ClassCastException.
     */
    public final void encode(Engine$LazyDiskCacheProvider diskCacheProvider, Options options) {
        GlideTrace.beginSection("DecodeJob.encode");
        try {
            diskCacheProvider.getDiskCache().put((Key) this.contextRef, new DataCacheWriter((ResourceEncoder) this.listener, (LockedResource) this.player, options));
        } finally {
            ((LockedResource) this.player).unlock();
            GlideTrace.endSection();
        }
    }

    public DeviceIdListenerHolder(ExoPlayerImpl exoPlayerImpl, Context context) {
        this.player = exoPlayerImpl;
        // The Context is held through a WeakReference, so this holder does not keep it reachable.
        this.contextRef = new WeakReference(context);
        ExoPlayerImpl$VirtualDeviceIdChangeListener$$ExternalSyntheticLambda2 deviceIdListener = new ExoPlayerImpl$VirtualDeviceIdChangeListener$$ExternalSyntheticLambda2(this);
        this.listener = deviceIdListener;
        Clock clock = exoPlayerImpl.clock;
        Looper applicationLooper = exoPlayerImpl.applicationLooper;
        // The clock must be a SystemClock for this cast to succeed. The handler runs on the
        // player's application looper.
        HandlerWrapper handlerWrapper = ((SystemClock) clock).createHandler(applicationLooper, null);
        Objects.requireNonNull(handlerWrapper);
        // The handler is wrapped as the executor argument, so device-id callbacks reach the
        // listener through that handler.
        context.registerDeviceIdChangeListener(new ConcurrencyHelpers$$ExternalSyntheticLambda0(handlerWrapper, (byte) 4), deviceIdListener);
    }

    /**
     * Leaves every instance field null.
     */
    public DeviceIdListenerHolder(int i) {}
}
