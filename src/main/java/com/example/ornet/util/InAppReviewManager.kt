package com.example.ornet.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/**
 * Asks the user to rate the app: opens the app's page in the store app. (The Play in-app review
 * library is not served to this build, so the store page is where the review is written.)
 */
class InAppReviewManager(private val activity: Activity) {
    fun requestUserReview() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
        try {
            activity.startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // No store app on this device: nothing to review in.
        }
    }
}
