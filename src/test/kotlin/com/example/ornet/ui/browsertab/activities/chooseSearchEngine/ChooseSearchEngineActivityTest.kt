/*
 * Checks the full-screen search-engine picker against the app's backend, which is started per test
 * and stopped afterwards. The test first fetches the server settings through the app component,
 * because the engine list comes from them. It then opens the picker, checks that both engines are
 * listed and taps one. The tap should store both the engine's name and its search URL in
 * PreferenceSettings.
 */
package com.example.ornet.ui.browsertab.activities.chooseSearchEngine

import android.content.Intent
import com.example.ornet.application.AppHost
import com.example.ornet.ui.browsertab.util.PreferenceSettings
import com.example.ornet.ui.connecting.appComponent
import com.example.ornet.ui.connecting.await
import com.example.ornet.ui.connecting.idle
import com.example.ornet.ui.connecting.tap
import com.example.ornet.ui.connecting.texts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** SS3: the full-screen engine picker lists the engines of the fetched settings and stores the one picked. */
@RunWith(RobolectricTestRunner::class)
class ChooseSearchEngineActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = AppHost.backend(app)

    @After
    fun stop() = server.stop()

    @Test
    fun pickingAnEngineStoresItAsTheDefault() {
        // The settings fetched at start carry the engine list (d.s.e).
        await { appComponent().provideSettingsRepositoryModuleProvider.get().getServerSettings(null) }
        // Runs the main-looper work that follows the settings fetch before the activity reads the
        // engine list.
        idle()
        // Presets a different engine, so the assertions after the tap show a real change.
        PreferenceSettings.selectedDefaultEngine = "DuckDuckGo"
        // setup() drives the activity through create, start and resume. use tears the controller
        // down when the block ends.
        Robolectric.buildActivity(ChooseSearchEngineActivity::class.java, Intent(app, ChooseSearchEngineActivity::class.java))
            .setup().use { controller ->
                idle()
                val activity = controller.get()
                assertTrue(texts(activity).containsAll(listOf("DuckDuckGo", "Bing")))
                // The row is found by the test tag built from the engine's name.
                tap(activity, tag = "search_engine_row_Bing")
                assertEquals("Bing", PreferenceSettings.selectedDefaultEngine)
                // Picking an engine stores its query URL alongside its name. A search is then this
                // prefix followed by the query.
                assertEquals("https://www.bing.com/search?q=", PreferenceSettings.selectedDefaultSearchEngineUrl)
            }
    }
}
