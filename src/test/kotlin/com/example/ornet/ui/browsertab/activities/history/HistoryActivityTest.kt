package com.example.ornet.ui.browsertab.activities.history

import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** HI2: the history screen opens through the app's component; with no pages visited it shows its empty state and no bar. */
@RunWith(RobolectricTestRunner::class)
class HistoryActivityTest {

    @Test
    fun opensOnTheEmptyHistory() {
        val activity = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.render()
        assertTrue(activity.uiState.showEmpty)
        assertFalse(activity.uiState.showBottomBar)
    }
}
