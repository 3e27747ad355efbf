/*
 * Carries the release, environment, dist and SDK version of a replay recording, any of which may
 * be null.
 */
package io.sentry.android.replay

import io.sentry.protocol.SdkVersion

internal data class RecordingMetadata(
    val release: String?,
    val environment: String?,
    val dist: String?,
    val sdkVersion: SdkVersion?
)
