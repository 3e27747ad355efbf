package com.example.ornet.ui.downloads

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** DL3: the downloads screen opens through the app's component and shows its empty state with no downloads stored. */
@RunWith(RobolectricTestRunner::class)
class DownloadsActivityTest {

    @Test
    fun opensOnTheStoredDownloads() {
        val activity = Robolectric.buildActivity(DownloadsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.viewModel.state.value.items.isEmpty())
        assertTrue(activity.viewModel.state.value.showEmpty)
    }
}
