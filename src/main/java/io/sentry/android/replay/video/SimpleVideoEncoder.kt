/*
 * Decides whether replay drawing should fall back to a software canvas, based on the device
 * manufacturer, the SoC maker property and the hardware name.
 */
package io.sentry.android.replay.video

import android.os.Build
import io.sentry.android.replay.util.SystemProperties
import io.sentry.android.replay.util.SystemProperties.Property

/**
 * Every check ignores case. Manufacturer and hardware match on substrings, while the SoC property
 * must equal "spreadtrum" or "unisoc" exactly.
 */
fun shouldUseSoftwareCanvas(): Boolean =
    Build.MANUFACTURER.contains("xiaomi", true) ||
        Build.MANUFACTURER.contains("motorola", true) ||
        SystemProperties.get(Property.SOC_MANUFACTURER).equals("spreadtrum", ignoreCase = true) ||
        SystemProperties.get(Property.SOC_MANUFACTURER).equals("unisoc", ignoreCase = true) ||
        Build.HARDWARE.contains("goldfish", true) ||
        Build.HARDWARE.contains("ranchu", true)
