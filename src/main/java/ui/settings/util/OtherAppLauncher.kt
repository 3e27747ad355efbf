/*
 * Opens an OtherApp entry by trying, in order, its installed package, its URL scheme, then a store
 * page, and shows a short Toast when all of them fail. resolvePackageId finds a package from an
 * explicit id, from an intent: URI's package, or from a Play Store URL's id query. Both
 * isPackageInstalled and openOtherApp depend on it. tryLaunchUrl handles intent: URIs and Play
 * Store links, and it falls back to a plain VIEW intent. Every start goes through
 * tryStartActivity, which turns a missing activity or a refused start into false, so callers can
 * fall through to the next option.
 */
package ui.settings.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.sellalin.settingmodule.data.module.OtherApp
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import java.net.URISyntaxException

/**
 * Accepts only http or https links on play.google.com or market.android.com, or any market: URI. A
 * link whose query has id=com.example.app yields com.example.app. A blank or missing id, another
 * host or an unparsable string yields null.
 */
fun extractPlayStorePackageId(storeUrl: String): String? {
    val uri = runCatching { Uri.parse(storeUrl) }.getOrNull() ?: return null
    val host = uri.host
    val scheme = uri.scheme
    val isWebStore = (scheme == "https" || scheme == "http") &&
            (host == "play.google.com" || host == "market.android.com")
    val isMarketScheme = scheme == "market"
    if (!isWebStore && !isMarketScheme) return null
    return uri.getQueryParameter("id")?.takeIf { it.isNotBlank() }
}

/**
 * Priority order: a non-blank packageId, then the package of an intent: scheme, then the store
 * URL's id. A scheme that does not start with intent: contributes nothing here.
 */
fun resolvePackageId(app: OtherApp): String? {
    app.packageId?.takeIf { it.isNotBlank() }?.let { return it }
    val scheme = app.appUrlScheme
    if (!scheme.isNullOrBlank() && scheme.startsWith("intent:")) {
        // Parse failures are swallowed, so a malformed scheme falls through to the store URL. The
        // inner return leaves resolvePackageId directly because runCatching takes an inline
        // lambda.
        runCatching {
            val intent = Intent.parseUri(scheme, Intent.URI_INTENT_SCHEME)
            intent.`package`?.takeIf { it.isNotBlank() }?.let { return it }
        }
    }
    return app.appStoreUrl?.let { extractPlayStorePackageId(it) }
}

/**
 * True only when a package resolves and has a launch intent. A package with no launcher activity
 * counts as not installed, and a lookup error yields false.
 */
fun isPackageInstalled(app: OtherApp, context: Context): Boolean {
    val packageId = resolvePackageId(app) ?: return false
    return runCatching {
        context.packageManager.getLaunchIntentForPackage(packageId) != null
    }.getOrDefault(false)
}

fun openOtherApp(
    context: Context,
    app: OtherApp,
) {
    // The host's callback fires before any launch attempt, whether or not opening succeeds.
    SettingsModuleManager.actions?.onOtherAppOpen?.invoke(app)

    val packageId = resolvePackageId(app)

    var handled = false
    // A resolved package without a launch intent is not installed, so its URL scheme is skipped.
    var notInstalled = false

    if (packageId != null) {
        val launch = context.packageManager.getLaunchIntentForPackage(packageId)
        if (launch != null) {
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (tryStartActivity(context, launch))
                handled = true
        } else {
            notInstalled = true
        }
    }

    val scheme = app.appUrlScheme
    // Reached only when no package was resolved, or when its launch intent existed but failed to
    // start.
    if (!handled && !notInstalled && !scheme.isNullOrBlank() && tryLaunchUrl(context, scheme)) {
        handled = true
    }

    if (!handled) {
        // An explicit store URL wins over a page built from the resolved package. An app with
        // neither gets the not-installed toast instead.
        val storeUrl = app.appStoreUrl
            ?: packageId?.let { "https://play.google.com/store/apps/details?id=$it" }
        if (storeUrl.isNullOrBlank()) {
            Toast.makeText(context, "${app.appTitle} isn't installed", Toast.LENGTH_SHORT).show()
        } else if (!tryLaunchUrl(context, storeUrl)) {
            Toast.makeText(context, "Can't open ${app.appTitle}", Toast.LENGTH_SHORT).show()
        }
    }
}

/**
 * For intent: URIs it tries the parsed intent, then the named package's launcher, then the browser
 * fallback URL. Other URLs try a Play Store package's launcher, then the store app, then a generic
 * VIEW intent.
 */
fun tryLaunchUrl(context: Context, url: String): Boolean {
    if (url.startsWith("intent:")) {
        val intent = try {
            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).apply {
                // Clearing component and selector leaves resolution to the action, data and
                // package, so the URI cannot name an exact activity.
                component = null
                selector = null
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        } catch (_: URISyntaxException) {
            return false
        }
        val pkg = intent.`package`
        if (tryStartActivity(context, intent)) return true
        if (!pkg.isNullOrBlank()) {
            val pkgLaunch = context.packageManager.getLaunchIntentForPackage(pkg)
            if (pkgLaunch != null) {
                pkgLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                if (tryStartActivity(context, pkgLaunch)) return true
            }
        }
        // The parsed extra is read first. If it is absent, the raw value after
        // S.browser_fallback_url= is cut at the next ';' and percent-decoded; for example, a%20b
        // followed by ;end gives "a b".
        val fallback = intent.getStringExtra("browser_fallback_url")
            ?: url.indexOf("S.browser_fallback_url=").takeIf { idx -> idx >= 0 }?.let { idx ->
                val start = idx + "S.browser_fallback_url=".length
                val end = url.indexOf(';', start).let { if (it < 0) url.length else it }
                val raw = url.substring(start, end)
                runCatching { Uri.decode(raw) }.getOrNull()
            }
        if (!fallback.isNullOrBlank()) {
            // The fallback runs through this same routine, so a Play Store fallback also gets the
            // launcher and store-app attempts.
            return tryLaunchUrl(context, fallback)
        }
        return false
    }

    val pkg = extractPlayStorePackageId(url)
    if (pkg != null) {
        val pkgLaunch = context.packageManager.getLaunchIntentForPackage(pkg)
        if (pkgLaunch != null) {
            pkgLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (tryStartActivity(context, pkgLaunch)) return true
        }
        // This intent is pinned to the store app's package. If that app is absent, the start fails
        // and the generic VIEW below opens the URL instead.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg")).apply {
            `package` = "com.android.vending"
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        if (tryStartActivity(context, market)) return true
    }

    val generic = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    return tryStartActivity(context, generic)
}

/**
 * Only ActivityNotFoundException and SecurityException map to false. Any other exception
 * propagates to the caller.
 */
fun tryStartActivity(context: Context, intent: Intent): Boolean =
    try {
        context.startActivity(intent)
        true
    } catch (_: ActivityNotFoundException) {
        false
    } catch (_: SecurityException) {
        false
    }
