/*
 * Handles an intent: URL for a GeckoSession through invoke, the only entry point. kind picks the
 * mode: the primary constructor defaults it to 0 and the secondary one sets 1. Both modes mark the
 * session as loaded in the view model and set the search view state to Loaded. Mode 0 does this
 * before it tries to launch, and mode 1 does it after it tries the fallback. Launch and parse
 * failures are caught inside invoke, so the result is either nothing opened or a store page
 * opened.
 */
package com.example.ornet.ui.browser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

import com.example.ornet.common.ext.getSessionId
import com.example.ornet.ui.browsertab.enums.SearchViewState

import java.net.URISyntaxException
import org.mozilla.geckoview.GeckoSession

/**
 * intent: URL 처리. kind 0 은 외부 앱을 열고, 앱이 없으면 Play 스토어의 해당 패키지 페이지를 연다.
 * 그 밖의 kind 는 browser_fallback_url 이 있으면 현재 세션에 불러온다.
 */
class GeckoBrowserActivityIntentAction(
    private val url: String,
    private val session: GeckoSession,
    private val activity: GeckoBrowserActivity,
    private val kind: Int = 0,
) : () -> Unit {

    /**
     * The parameter order differs from the primary constructor, with activity first, and kind
     * becomes 1, the fallback mode.
     */
    constructor(
        activity: GeckoBrowserActivity,
        url: String,
        session: GeckoSession
    ) : this(
        url,
        session,
        activity,
        1
    )

    override fun invoke() {
        when (kind) {
            0 -> run {
                run {
                    try {
                        // This runs before parsing, so the loaded state is set even when the parse
                        // or the launch below fails.
                        session
                            .getSessionId()
                            ?.let {
                                activity.viewModel
                                    .sessionIsLoaded(
                                        it
                                    )
                            }
                        activity.viewModel
                            .updateSearchViewState(
                                SearchViewState.Loaded
                            )
                        // parseUri builds the Intent from the URI's action, data, package and
                        // extras. Malformed input throws URISyntaxException, which is caught
                        // below.
                        val intent =
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                                .apply {
                                    // This assignment replaces any flags parsed from the URI
                                    // instead of adding to them.
                                    flags =
                                        Intent.FLAG_ACTIVITY_NEW_TASK
                                    // Only apps that take browsable links, never a named component
                                    addCategory(Intent.CATEGORY_BROWSABLE)
                                    component = null
                                    // Clearing the selector stops a parsed selector intent from
                                    // choosing the target in place of this intent.
                                    selector = null
                                }
                        activity.startActivity(
                            intent
                        )
                    } catch (_: ActivityNotFoundException) {
                        runCatching {
                            Regex(
                                "package=([\\w\\.]+)"
                            )
                                .find(
                                    url
                                )
                                ?.groupValues
                                ?.get(
                                    1
                                )
                        }
                            .getOrNull()
                            ?.takeIf {
                                it.isNotEmpty()
                            }
                            ?.let {
                                try {
                                    val marketIntent =
                                        Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=$it")
                                        )
                                            .apply {
                                                // The view intent can reach only the store app. If
                                                // that app is absent, startActivity throws, the
                                                // empty catch drops the error and nothing opens.
                                                setPackage(
                                                    "com.android.vending"
                                                )
                                                flags =
                                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                            }
                                    activity.startActivity(
                                        marketIntent
                                    )
                                } catch (_: Exception) {
                                }
                            }
                    } catch (_: URISyntaxException) {
                        // A malformed intent link opens nothing
                    } catch (_: SecurityException) {
                        // The target app refused the launch
                    }
                }
            }

            else -> run {
                run {
                    (
                        try {
                            // Any parse error yields null, so no fallback is loaded.
                            val intent =
                                Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                            intent.getStringExtra(
                                "browser_fallback_url"
                            )
                        } catch (_: Exception) {
                            null
                        }
                    )
                        ?.takeIf {
                            // An empty fallback URL is skipped. A non-empty one loads into the
                            // same session instead of leaving the page.
                            it.isNotEmpty()
                        }
                        ?.let {
                            session.loadUri(
                                it
                            )
                        }
                    // This runs whether or not a fallback was loaded.
                    session
                        .getSessionId()
                        ?.let {
                            activity.viewModel
                                .sessionIsLoaded(
                                    it
                                )
                        }
                    activity.viewModel
                        .updateSearchViewState(
                            SearchViewState.Loaded
                        )
                }
            }
        }
    }
}
