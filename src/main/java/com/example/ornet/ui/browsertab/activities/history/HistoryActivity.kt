/*
 * Shows the browsing history as a list of dated headers and entries, with a prefix search, a
 * multi-select delete mode and a link to the clear-browsing screen. The full list arrives from
 * HistoryViewModel's historyList, is kept in masterList, and render() derives the visible items
 * from it and the current query into uiState, which HistoryScreen draws. uiState itself lives in
 * the view model, so each change is made by copying it and assigning it back. Tapping an entry
 * either toggles its selection in edit mode or closes this screen and opens its URL in a new tab.
 * Deletion goes through a confirmation dialog, then updates masterList locally and re-renders.
 */
package com.example.ornet.ui.browsertab.activities.history

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.example.ornet.R
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.showDeleteSelectedHistoryDialog
import com.example.ornet.common.ext.startActivity
import com.example.ornet.common.ext.swipeDownTransition
import com.example.ornet.common.ext.swipeUpTransition
import com.example.ornet.common.ext.updateStatusBarTextColor
import com.example.ornet.data.local.history.HistoryEntity
import com.example.ornet.ui.browser.GeckoBrowserViewModel
import com.example.ornet.ui.browsertab.activities.clearBrwosing.ClearBrowsingActivity
import com.example.ornet.ui.browsertab.activities.history.compose.screen.HistoryScreen
import com.example.ornet.ui.browsertab.activities.history.compose.state.HistoryUiState
import com.example.ornet.ui.browsertab.activities.history.model.ListItem
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.util.ThemeManager
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class HistoryActivity : Hilt_HistoryActivity() {

    private val viewModel: HistoryViewModel by viewModels()
    private val browserViewModel: GeckoBrowserViewModel by viewModels()

    private var masterList: List<ListItem> = emptyList()

    /**
     * Read and written through the view model, so the query, edit mode and selection outlive this
     * activity instance while masterList does not.
     */
    var uiState: HistoryUiState
        get() = viewModel.uiState
        set(value) {
            viewModel.uiState = value
        }

    /**
     * Back is routed through finish() so the swipe-down exit transition runs here too.
     */
    private val onBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        }

    override fun finish() {
        super.finish()
        swipeDownTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A reopened dialog whose action is "delete_selected_history" goes back through
        // confirmDeleteSelected.
        OrNetAlertDialog.reopen(this) { action ->
            if (action == "delete_selected_history") {
                confirmDeleteSelected()
            }
        }
        enableEdgeToEdge()

        setContent {
            OrNetTheme {
                HistoryScreen(
                    state = uiState,
                    onClose = { finish() },
                    onQueryChange = ::onQueryChange,
                    onItemClick = ::onItemClick,
                    // Enters edit mode; in edit mode it selects every shown entry.
                    onSelectAll = {
                        uiState = if (uiState.editMode) {
                            uiState.copy(selectedIds = uiState.items.filterIsInstance<ListItem.History>().map { it.item.id }.toSet())
                        } else uiState.copy(editMode = true)
                    },
                    onCancel = {
                        uiState = uiState.copy(editMode = false, selectedIds = emptySet())
                    },
                    onDelete = ::confirmDeleteSelected,
                    onMore = ::openClearBrowsing,
                )
            }
        }
        // Registered with this activity as lifecycle owner, so the callback is removed when it is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

        updateStatusBarTextColor(
            this,
            R.color.statusBarColor,
            ThemeManager.getApplicationThemeMode(this),
        )
        changeNavigationBarColor(this, R.color.backgroundColor)
        // Every new list replaces masterList and is filtered again with the current query.
        viewModel.historyList.observe(this) {
            masterList = it
            render()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on each resume, so changes made while another screen was on top show up here.
        viewModel.getAllHistory()
    }

    /**
     * Builds the visible list from masterList: an empty query shows everything, otherwise only
     * entries whose title starts with the query, case-sensitively, each kept under the last header
     * seen before it. Example: [H1, "Kotlin", "Java", H2, "Kit"] with query "K" gives [H1,
     * "Kotlin", H2, "Kit"].
     */
    fun render() {
        val filtered =
            if (uiState.query.isEmpty()) {
                masterList
            } else {
                val out = mutableListOf<ListItem>()
                var lastHeader: ListItem.Header? = null
                masterList.forEach { item ->
                    when (item) {
                        is ListItem.Header -> lastHeader = item
                        is ListItem.History -> {
                            if (item.item.title.startsWith(uiState.query)) {
                                lastHeader?.let { header ->
                                    if (!out.contains(header)) {
                                        out.add(header)
                                    }
                                }
                                out.add(item)
                            }
                        }
                    }
                }
                out
            }

        // showEmpty and showBottomBar are always opposites.
        uiState =
            uiState.copy(
                items = filtered,
                showEmpty = filtered.isEmpty(),
                showBottomBar = filtered.isNotEmpty(),
            )

        // The navigation bar colour follows whether the bottom bar is shown.
        if (filtered.isEmpty()) {
            changeNavigationBarColor(this, R.color.statusBarColor)
        } else {
            changeNavigationBarColor(this, R.color.bottomNavColor)
        }
    }

    private fun onQueryChange(query: String) {
        uiState = uiState.copy(query = query)
        render()
    }

    private fun onItemClick(history: HistoryEntity) {
        if (uiState.editMode) {
            val updatedSelection = uiState.selectedIds.toMutableSet()
            // add returns false when the id is already selected, so a second tap removes it.
            if (!updatedSelection.add(history.id)) {
                updatedSelection.remove(history.id)
            }
            uiState = uiState.copy(selectedIds = updatedSelection)
            return
        }

        finish()
        browserViewModel.openInNewTab(history.url, true)
    }

    private fun openClearBrowsing() {
        startActivity(ClearBrowsingActivity::class.java)
        swipeUpTransition(this)
    }

    private fun confirmDeleteSelected() {
        showDeleteSelectedHistoryDialog(this) {
            // Deletes run only after the user confirms, using the selection at that moment.
            val selectedIds = uiState.selectedIds

            masterList.forEach { item ->
                if (item is ListItem.History && selectedIds.contains(item.item.id)) {
                    viewModel.deleteSelectedHistory(item.item)
                }
            }

            // Keep master list in sync with the deletion; drop headers left without entries.
            val updated = mutableListOf<ListItem>()
            masterList.forEach { listItem ->
                when (listItem) {
                    is ListItem.History -> {
                        if (!selectedIds.contains(listItem.item.id)) {
                            updated.add(listItem)
                        }
                    }
                    else -> updated.add(listItem)
                }
            }

            // Keeps a header only if the next item is an entry, so a header whose entries were all
            // removed, or one left at the end, disappears. Example: [H1, x, H2, y] with x deleted
            // becomes [H1, H2, y], then [H2, y].
            val normalized =
                updated.filterIndexed { index, item ->
                    when (item) {
                        is ListItem.Header -> {
                            val next = updated.getOrNull(index + 1)
                            next is ListItem.History
                        }
                        else -> true
                    }
                }

            masterList = normalized
            // Clears the selection but leaves edit mode as it was.
            uiState = uiState.copy(selectedIds = emptySet())
            render()
        }
    }
}
