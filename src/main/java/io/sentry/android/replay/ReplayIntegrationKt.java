/*
 * Fills a replay event's release, environment, dist and SDK version. Values come from the
 * recording metadata when there is some, and otherwise from option files persisted on disk. In
 * both paths the SDK version falls back to the session-replay options and then to the general
 * options.
 */
package io.sentry.android.replay;

import io.sentry.SentryOptions;
import io.sentry.SentryReplayEvent;
import io.sentry.cache.PersistingOptionsObserver;
import io.sentry.protocol.SdkVersion;

public abstract class ReplayIntegrationKt {
    public static final void _access$applyRecordingMetadata(SentryReplayEvent event, RecordingMetadata metadata, SentryOptions options) {
        if (metadata != null) {
            event.setRelease(metadata.getRelease());
            event.setEnvironment(metadata.getEnvironment());
            event.setDist(metadata.getDist());
            // A missing SDK version in the metadata is filled in two steps: first the
            // session-replay setting, then the top-level options value, so the event gets the
            // first one that is non-null.
            SdkVersion sdkVersion = metadata.getSdkVersion();
            if (sdkVersion == null) {
                sdkVersion = options.getSessionReplay().getSdkVersion();
                if (sdkVersion == null) {
                    sdkVersion = options.getSdkVersion();
                }
            }
            event.setSdk(sdkVersion);
            return;
        }
        // Without recording metadata, fall back to the persisted option values.
        event.setRelease(PersistingOptionsObserver.read(options, "release.json", String.class));
        event.setEnvironment(PersistingOptionsObserver.read(options, "environment.json", String.class));
        event.setDist(PersistingOptionsObserver.read(options, "dist.json", String.class));
        // The session-replay SDK version wins over the general one here too, which keeps both
        // paths choosing the SDK the same way.
        SdkVersion sdkVersion = options.getSessionReplay().getSdkVersion();
        event.setSdk(sdkVersion == null ? options.getSdkVersion() : sdkVersion);
    }
}
