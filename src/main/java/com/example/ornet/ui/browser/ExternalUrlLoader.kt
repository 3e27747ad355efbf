/*
 * Opens a link that GeckoView passes on as an Android intent URI, as a no-argument callback whose
 * behavior depends on which constructor built it. The (uri, session, activity) constructor
 * launches the intent in another app and falls back to the package's Play Store page when no app
 * takes it. The (activity, uri, session) constructor instead loads the intent's
 * browser_fallback_url in the same session. Both mark the session loaded and set the search view
 * to Loaded.
 */
package com.example.ornet.ui.browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.example.ornet.common.ext.sessionId
import com.example.ornet.ui.browsertab.enums.SearchViewState
import java.net.URISyntaxException
import org.mozilla.geckoview.GeckoSession

/**
 * It is private so that only the two public constructors set classId; the two differ only in
 * parameter order.
 */
class ExternalUrlLoader private constructor(
    private val uri: String,
    private val session: GeckoSession,
    private val activity: GeckoBrowserActivity,
    private val classId: Byte
) : Function0<Unit> {

    constructor(uri: String, session: GeckoSession, activity: GeckoBrowserActivity) :
        this(uri, session, activity, 0)

    constructor(activity: GeckoBrowserActivity, uri: String, session: GeckoSession) :
        this(uri, session, activity, 1)

    override fun invoke() {
        when (classId.toInt()) {
            0 -> {
                try {
                    // This runs before parsing, so the loaded state is set even when the URI is
                    // malformed or no app can open it.
                    session.sessionId?.let { activity.viewModel.sessionIsLoaded(it) }
                    activity.viewModel.updateSearchViewState(SearchViewState.Loaded)
                    // A page may only reach apps that take browsable links, never a named component
                    val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME).apply {
                        // setFlags replaces rather than adds, so any flags encoded in the URI are
                        // dropped.
                        setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        component = null
                        selector = null
                    }
                    activity.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                    // No app handles the intent: offer its package in the Play Store instead
                    val pkg = runCatching {
                        Regex("package=([\\w\\.]+)")
                            .find(uri)?.groupValues?.get(1)
                    }.getOrNull()
                    // If there is no package match, nothing more is tried.
                    if (!pkg.isNullOrEmpty()) {
                        try {
                            val marketIntent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$pkg")
                            ).apply {
                                // Pinning the store package makes the launch fail on devices
                                // without that store, and the catch below ignores that failure.
                                setPackage("com.android.vending")
                                setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            activity.startActivity(marketIntent)
                        } catch (_: Exception) {
                        }
                    }
                } catch (_: URISyntaxException) {
                    // A malformed intent link opens nothing
                } catch (_: SecurityException) {
                    // The target app refused the launch
                }
            }
            else -> {
                try {
                    // getStringExtra returns null when the extra is absent, and parse errors also
                    // become null, so in both cases nothing is loaded.
                    Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                        .getStringExtra("browser_fallback_url")
                } catch (_: Exception) {
                    null
                }?.let { fallbackUrl ->
                    if (fallbackUrl.isNotEmpty()) {
                        session.loadUri(fallbackUrl)
                    }
                }
                // This is reached on every outcome, after any fallback load has been requested.
                session.sessionId?.let { activity.viewModel.sessionIsLoaded(it) }
                activity.viewModel.updateSearchViewState(SearchViewState.Loaded)
            }
        }
    }
}
