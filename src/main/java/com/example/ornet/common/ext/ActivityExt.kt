package com.example.ornet.common.ext

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.example.ornet.R

/*
 * Screen transitions, delayed work and the intents the screens start.
 */

/** New screen slides in from the bottom; the old one stays. */
fun swipeUpTransition(activity: Activity) = activity.overridePendingTransition(R.anim.slide_from_bottom, 0)

@JvmName("swipeUpTransitionOf")
fun Activity.swipeUpTransition() = swipeUpTransition(this)

/** Closing screen slides out to the bottom. */
fun swipeDownTransition(activity: Activity) = activity.overridePendingTransition(0, R.anim.slide_to_bottom)

@JvmName("swipeDownTransitionOf")
fun Activity.swipeDownTransition() = swipeDownTransition(this)

/** New screen comes in from the right, pushing the old one to the left. */
fun swipeFromRightTransition(activity: Activity) =
    activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left)

@JvmName("swipeFromRightTransitionOf")
fun Activity.swipeFromRightTransition() = swipeFromRightTransition(this)

/** Closing screen leaves to the right, the one below comes back from the left. */
fun swipeToRightTransition(activity: Activity) =
    activity.overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)

@JvmName("swipeToRightTransitionOf")
fun Activity.swipeToRightTransition() = swipeToRightTransition(this)

/** Moves on to the next screen leftwards, the same slide as [swipeFromRightTransition]. */
fun Activity.swipeToLeftTransition() = swipeFromRightTransition(this)

/** Runs [block] on the main thread after [delay] ms. */
fun Context.runAfterDelay(delay: Long = 1000L, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delay)
}

@JvmName("runAfterDelayFor")
fun runAfterDelay(context: Context, delay: Long = 1000L, block: () -> Unit) = context.runAfterDelay(delay, block)

fun Context.startActivity(activityClass: Class<*>) = startActivity(Intent(this, activityClass))

@JvmName("startActivityFor")
fun startActivity(context: Context, activityClass: Class<*>) = context.startActivity(activityClass)

fun Context.isLandscape(): Boolean = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

@JvmName("isLandscapeFor")
fun isLandscape(context: Context): Boolean = context.isLandscape()

/** Below Android 13 notifications need no runtime permission. */
fun Context.isNotificationPermissionGranted(): Boolean =
    Build.VERSION.SDK_INT < 33 ||
        ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED

/** Opens [url] in a browser the user picks. */
fun launchShareWebBrowserChooser(context: Context, url: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Shares [text] (a page address) with an app the user picks. */
fun launchSharePageChooser(context: Context, text: String) {
    val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Opens the store page of [packageName], in the Play Store app when there is one. */
fun launchAppInPlayStore(context: Context, packageName: String) {
    try {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (e: ActivityNotFoundException) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
        )
    }
}
