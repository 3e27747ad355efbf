/*
 * Starts each settings screen through Screens.start, taps its Compose nodes by test tag or shown
 * text, and checks the effect. The effect is a change in stored preferences, in GeckoView prefs or
 * the runtime, or in the next activity started. Screens idles the main looper after every action,
 * so a preference can be read right after the tap. Some tests change process-wide state, the
 * default locale and AppCompat's night mode. tearDown restores both and resets WorkManager so the
 * next test's new application can set it up again.
 */
package com.example.ornet.ui.more

import android.content.Intent
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.example.ornet.R
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.more.Screens.app
import com.example.ornet.ui.more.Screens.nextStarted
import com.example.ornet.ui.more.Screens.shows
import com.example.ornet.ui.more.Screens.start
import com.example.ornet.ui.more.Screens.tap
import com.example.ornet.ui.more.Screens.tapText
import com.example.ornet.ui.more.appearance.AppearanceActivity
import com.example.ornet.ui.more.appearance.WebsiteFontSizeActivity
import com.example.ornet.ui.more.general.GeneralActivity
import com.example.ornet.ui.more.helpandtroubleshoot.contactus.ContactUsActivity
import com.example.ornet.ui.more.home.HomeActivity
import com.example.ornet.ui.more.multilanguage.MultiLanguageActivity
import com.example.ornet.ui.more.privacyandsecurity.PrivacyAndSecurityActivity
import com.example.ornet.ui.more.privacyandsecurity.clear.ClearActivity
import com.example.ornet.ui.more.util.Urls
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.LanguageManager
import com.example.ornet.util.SettingsPreference
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.mozilla.geckoview.GeckoPreferenceController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screens (SE2–SE11), each started by its intent in the real app, change what the program reads. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    /**
     * Captured when the test instance is made, before the test body runs, so tearDown can restore
     * whatever a language choice changed.
     */
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Clears WorkManager's delegate so the next test's application initialises it again.
        Screens.reset()
    }

    @Test
    fun generalTogglesStoreTheBrowserPreferencesAndOpenTheLanguages() {
        val screen = start(GeneralActivity::class.java)
        // Read before the tap and compared negated after it, so the check holds whatever the
        // starting value is.
        val suggestions = PreferenceSettings.searchSuggestion
        tap(screen, "general_search_suggestion")
        assertEquals(!suggestions, PreferenceSettings.searchSuggestion)
        tap(screen, "general_desktop_site")
        assertTrue(PreferenceSettings.shouldUseDesktopMode())
        tap(screen, "general_language")
        // The language row only starts the next screen; nextStarted takes that intent from the
        // application's queue of started activities.
        assertEquals(MultiLanguageActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun aChosenLanguageIsStoredAndGivenToTheNextScreen() {
        val screen = start(MultiLanguageActivity::class.java)
        tap(screen, "language_row_de")
        assertEquals("de", LanguageManager.getLanguageCode(app))
        // Every screen of the app is created in the stored language.
        val next = start(GeneralActivity::class.java)
        assertEquals("de", next.resources.configuration.locales[0].language)
        assertTrue(shows(next, "Deutsch"))
    }

    @Test
    fun privacyTogglesReachTheBrowserSettings() {
        val screen = start(PrivacyAndSecurityActivity::class.java)
        val js = PreferenceSettings.javaScript
        tap(screen, "privacy_javascript")
        assertEquals(!js, PreferenceSettings.javaScript)

        // Do-Not-Track turns history recording off with it.
        tap(screen, "privacy_do_not_track")
        assertTrue(SettingsPreference.isDoNotTrackEnabled)
        assertFalse(PreferenceSettings.history)

        tap(screen, "privacy_fingerprinting")
        // Each toggle is checked against its own GeckoView pref: resistFingerprinting equals the
        // stored flag, webgl.disabled equals isWebGlEnabled, and media.peerconnection.enabled is
        // the inverse of isWebRtcEnabled.
        assertEquals(SettingsPreference.isFingerPrintingEnabled, GeckoPreferenceController.getGeckoPref("privacy.resistFingerprinting"))
        tap(screen, "privacy_graphics")
        assertEquals(SettingsPreference.isWebGlEnabled, GeckoPreferenceController.getGeckoPref("webgl.disabled"))
        tap(screen, "privacy_webrtc")
        assertEquals(!SettingsPreference.isWebRtcEnabled, GeckoPreferenceController.getGeckoPref("media.peerconnection.enabled"))
    }

    @Test
    fun clearOnExitChoicesAreStoredAndShownOnThePrivacyScreen() {
        val privacy = start(PrivacyAndSecurityActivity::class.java)
        tap(privacy, "privacy_clear_history_on_exit")
        tap(privacy, "privacy_clear_cookies_on_exit")
        assertTrue(SettingsPreference.isClearHistoryOnExitEnabled)
        assertTrue(SettingsPreference.isClearAllCookiesOnExitEnabled)
        tap(privacy, "privacy_clear_after_exit")
        assertEquals(ClearActivity::class.java.name, nextStarted()?.component?.className)

        val clear = start(ClearActivity::class.java)
        // Row 3 is the option whose index, 3, is what gets stored.
        tap(clear, "option_list_row_3")
        assertEquals(3, SettingsPreference.clearAfterExitCheckedIndex)
        // A fresh privacy screen, started after the choice, must show the immediately label for
        // it.
        assertTrue(shows(start(PrivacyAndSecurityActivity::class.java), app.getString(R.string.immediately)))
    }

    @Test
    fun homeSettingsStoreWhatTheHomePageShows() {
        val screen = start(HomeActivity::class.java)
        val frequent = PreferenceSettings.frequentlyVisitedEnabled
        tap(screen, "home_settings_frequent")
        assertEquals(!frequent, PreferenceSettings.frequentlyVisitedEnabled)
        // Bottom then top are tapped, so both directions of the same flag are checked.
        tap(screen, "home_settings_search_bar_bottom")
        assertTrue(PreferenceSettings.isSearchBarBottom)
        tap(screen, "home_settings_search_bar_top")
        assertFalse(PreferenceSettings.isSearchBarBottom)
    }

    @Test
    fun appearanceChoiceSetsTheNightModeAndOpensTheFontSize() {
        val screen = start(AppearanceActivity::class.java)
        // Row 1 gives MODE_NIGHT_YES, and row 0 below gives MODE_NIGHT_NO.
        tap(screen, "option_list_row_1")
        assertEquals(1, SettingsPreference.themeCheckedIndex)
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // A new night mode recreates the screen (AppCompat); the next taps go to the new one.
        fun recreated() = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)
            .filterIsInstance<AppearanceActivity>().single()
        // single() requires exactly one resumed AppearanceActivity, so the replaced screen must be
        // gone.
        tap(recreated(), "option_list_row_0")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        tapText(recreated(), app.getString(R.string.website_font_size))
        assertEquals(WebsiteFontSizeActivity::class.java.name, nextStarted()?.component?.className)
    }

    @Test
    fun websiteFontSizeIsStoredAndAppliedToTheRuntime() {
        // The runtime must exist before the screen opens so the slider's change can reach it.
        GeckoBrowserManager.init(app)
        val screen = start(WebsiteFontSizeActivity::class.java)
        // 150 on the slider is stored as 150 and becomes a font size factor of 150 / 100 = 1.5.
        Screens.slide(screen, "website_font_size_slider", 150f)
        assertEquals(150, SettingsPreference.websiteFontSize)
        assertEquals(1.5f, GeckoBrowserManager.getGeckoRuntime().settings.fontSizeFactor)
        assertTrue(shows(screen, "150%"))
    }

    @Test
    fun contactUsLoadsTheFormWithTheDeviceInfo() {
        // Desktop mode is on and JavaScript off, so a wide viewport can only come from the desktop
        // setting.
        PreferenceSettings.shouldUseDesktopMode(true)
        PreferenceSettings.javaScript = false
        val screen = start(ContactUsActivity::class.java)
        // The desktop-site setting, not JavaScript's, picks the wide viewport.
        assertTrue(webView(screen.window.decorView)!!.settings.useWideViewPort)
        val url = shadowOf(webView(screen.window.decorView)!!).lastLoadedUrl
        assertTrue(url, url.startsWith(Urls.CONTACT_US_WITH_DEVICE_INFO))
        // The rest of the address after the prefix is Base64 text, and it must contain the package
        // name under bid.
        val info = String(Base64.decode(url.removePrefix(Urls.CONTACT_US_WITH_DEVICE_INFO), Base64.DEFAULT))
        assertTrue(info, info.contains("\"bid\":\"${app.packageName}\""))
    }

    @Test
    fun helpAndAboutRowsOpenTheirPagesAndShareTheApp() {
        val screen = start(SettingsActivity::class.java)
        // The share row starts a chooser whose inner intent carries the store address followed by
        // the package name.
        tapText(screen, app.getString(R.string.share_tor_browser))
        val share = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        val sent = share.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Urls.PLAY_STORE + app.packageName, sent.getStringExtra(Intent.EXTRA_TEXT))

        // Help is tapped first so that its FAQs row is on screen before it is tapped.
        tapText(screen, app.getString(R.string.help))
        tapText(screen, app.getString(R.string.faqs))
        val faq = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, faq.action)
        assertEquals(Urls.FAQS, faq.dataString)
    }

    @Test
    fun anOtherAppNotInstalledOpensItsStorePage() {
        val screen = start(SettingsActivity::class.java)
        // Under one key, the settings JSON holds a string that is itself a JSON array of apps; its
        // single entry adds the Sibling VPN row.
        SettingsModuleManager.applyBackendSettings(
            """{"s.s.m.q.n.e":"[{\"appID\":\"vpn\",\"packageId\":\"com.x.vpn\",\"appName\":\"Sibling VPN\"}]"}""",
        )
        // Idles so the new row is composed before tapText searches for it.
        Screens.idle()
        tapText(screen, "Sibling VPN")
        val open = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, open.action)
        // Nothing installs com.x.vpn here, so the tap must start a view intent whose address
        // carries id=com.x.vpn.
        assertTrue(open.dataString!!, open.dataString!!.contains("id=com.x.vpn"))
    }

    /**
     * Depth-first search of the view tree that returns the first WebView found, or null if there
     * is none.
     */
    private fun webView(v: View): WebView? = when (v) {
        is WebView -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { webView(v.getChildAt(it)) }
        else -> null
    }
}
