package com.example.ornet.common.orbot.service.util

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/** Starts OrbotService with [intent]; from Android O a foreground start, as the service runs in the foreground. */
fun Context.sendIntentToService(intent: Intent) {
    ContextCompat.startForegroundService(this, intent)
}
