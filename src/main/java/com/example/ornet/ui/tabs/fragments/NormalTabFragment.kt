/*
 * Shows tabs as a grid, highlights the selected one, and lets the user pick a tab or swipe it
 * away. The fragment shares TabsViewModel with its activity: it observes liveTabs, renders them
 * through TabSwitcherAdapter, and reports selection, deletion and whether options are disabled
 * back through the view model. The setup in onViewCreated is order-dependent: the preview
 * persister must exist before the lazy adapter is first used, and the selected id must be read
 * before the grid decorator is built. Preview files are deleted on a background scope whose jobs
 * are cancelled in onDestroy.
 */
package com.example.ornet.ui.tabs.fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.databinding.FragmentNormalTabBinding
import com.example.ornet.ui.tabs.TabSwitcherAdapter
import com.example.ornet.ui.tabs.TabsActivity
import com.example.ornet.ui.tabs.TabsViewModel
import com.example.ornet.ui.tabs.util.GridViewColumnCalculator
import com.example.ornet.ui.tabs.util.SwipeToCloseTabListener
import com.example.ornet.ui.tabs.util.TabGridItemDecorator
import com.example.ornet.ui.tabs.util.TabSwitcherListener
import com.example.ornet.ui.tabs.util.TabsPreferences
import com.example.ornet.util.AndroidFileDeleter
import com.example.ornet.webview.FileBasedWebViewPreviewPersister
import com.example.ornet.webview.WebViewPreviewPersister
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NormalTabFragment : Hilt_NormalTabFragment(), TabSwitcherListener {

    /**
     * Scoped to the activity, so this state is shared with the activity rather than owned by the
     * fragment.
     */
    private val viewModel: TabsViewModel by activityViewModels()
    private lateinit var binding: FragmentNormalTabBinding
    /**
     * Null until extractIntentExtras reads it. It drives both the first scroll position and the
     * highlighted cell.
     */
    private var selectedTabId: String? = null
    private lateinit var tabGridItemDecorator: TabGridItemDecorator
    /**
     * Limits the jump to the current tab to the first render, so later list updates leave the
     * user's scroll position alone.
     */
    private var firstTimeLoadingTabsList = true
    val data = ArrayList<TabEntity>()
    private val fileDeleter = AndroidFileDeleter()
    lateinit var webViewPreviewPersister: WebViewPreviewPersister
    /**
     * SupervisorJob keeps one failed preview deletion from cancelling the others.
     * Dispatchers.Default keeps the file work off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * Lazy because webViewPreviewPersister is lateinit: initialization() must assign it first, or
     * the first access throws.
     */
    val tabsAdapter by lazy { TabSwitcherAdapter(this, webViewPreviewPersister, this) }

    private lateinit var gridViewColumnCalculator: GridViewColumnCalculator

    companion object {
        const val EXTRA_KEY_SELECTED_TAB = "selected"

        fun intent(context: Context, selectedTabId: String?  = null): Intent {
            val intent = Intent(context, TabsActivity::class.java)
            intent.putExtra(EXTRA_KEY_SELECTED_TAB, selectedTabId)
            return intent
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNormalTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The calls below must stay in this order, because configureRecycler uses the calculator
        // and the selected id set up by the earlier steps.
        initialization()
        extractIntentExtras()
        configureObservers()
        configureRecycler()
        // Options start enabled, and onResume re-checks this against the current item count.
        viewModel.disableOptions.postValue(false)
    }

    override fun onResume() {
        super.onResume()
        // An empty adapter disables options. A missing adapter gives null, which is not 0, so
        // options stay enabled.
        if (binding.tabsRecycler.adapter?.itemCount == 0) {
            viewModel.disableOptions.postValue(true)
        } else {
            viewModel.disableOptions.postValue(false)
        }
    }

    private fun initialization() {
        gridViewColumnCalculator = GridViewColumnCalculator(requireContext())
        webViewPreviewPersister = FileBasedWebViewPreviewPersister(requireContext(), fileDeleter)
    }

    private fun configureObservers() {
        viewModel.liveTabs.observe(viewLifecycleOwner) {
            render(it)
        }
        viewModel.newNormalTabAfterDeletion.observe(viewLifecycleOwner){
            // Events without a tab entity are ignored.
            val newTab = it.tabEntity?: return@observe
            selectedTabId = newTab.tabId
            updateTabGridItemDecorator(newTab)
        }
    }

    override fun onNewTabRequested() {
    }

    fun render(tabs: List<TabEntity>) {
        // An empty list stores "" as the selected id rather than keeping a stale one.
        checkIfTabsCountIsZero(tabs.size)
        tabsAdapter.updateData(tabs)
        if (firstTimeLoadingTabsList) {
            firstTimeLoadingTabsList = false
            scrollToShowCurrentTab()
        }
    }

    fun scrollToShowCurrentTab() {
        viewModel.normalSelectedTab = selectedTabId.orEmpty()
        val currentTabAdapterPositionToDisplay = tabsAdapter.adapterPositionForTab(selectedTabId)
        // Posting defers the scroll until the recycler has handled the data just pushed to the
        // adapter.
        binding.tabsRecycler.post {
            binding.tabsRecycler.scrollToPosition(currentTabAdapterPositionToDisplay)
        }
    }

    fun configureRecycler() {
        val tabsGridExpectedSize = 180
        val minimumNumberOfColumns = 4
        // The calculator receives an expected cell size of 180 and a floor of 4 columns.
        val columnCount = gridViewColumnCalculator.calculateNumberOfColumns(
            tabsGridExpectedSize,
            minimumNumberOfColumns
        )
        val tabsGridLayoutManager = GridLayoutManager(requireContext(), columnCount)
        binding.tabsRecycler.layoutManager = tabsGridLayoutManager
        binding.tabsRecycler.adapter = tabsAdapter
        // Gets the column count and sends swiped tabs into the same path as onTabDeleted.
        val swipeListener = SwipeToCloseTabListener(tabsAdapter, columnCount, object : SwipeToCloseTabListener.OnTabSwipedListener {
            override fun onSwiped(tab: TabEntity) {
                onTabDeleted(tab)
            }
        })
        val itemTouchHelper = ItemTouchHelper(swipeListener)
        itemTouchHelper.attachToRecyclerView(binding.tabsRecycler)
        // Built with whatever selectedTabId holds now, which is why extractIntentExtras must run
        // before this method.
        tabGridItemDecorator = TabGridItemDecorator(requireContext(), selectedTabId)
        binding.tabsRecycler.addItemDecoration(tabGridItemDecorator)
    }

    override fun onTabSelected(tab: TabEntity) {
        this.selectedTabId = tab.tabId
        updateTabGridItemDecorator(tab)
        viewModel.selectTab(tab)
        // Posted after the view model records the selection, so the activity reacts to an
        // already-selected tab.
        viewModel.command.postValue(TabsViewModel.Command.OnTabSelected)
    }

    override fun onTabDeleted(tab: TabEntity) {
        scope.launch {
            // Runs in the background and is not awaited, so the tab is removed from the view model
            // before its preview files are gone.
            webViewPreviewPersister.deletePreviewsForTab(tab.tabId, tab.tabPreviewFile)
        }
        viewModel.deleteTAb(tab)
    }

    fun updateTabGridItemDecorator(tab: TabEntity){
        tabGridItemDecorator.selectedTabId = tab.tabId
        selectedTabId = tab.tabId
        viewModel.normalSelectedTab = tab.tabId
        viewModel.selectedTabId = tab.tabId
        // Forces the decorator to redraw, so the highlight moves to the new tab.
        binding.tabsRecycler.invalidateItemDecorations()
    }

    fun checkIfTabsCountIsZero(tabsCount: Int) {
        if (tabsCount <= 0) {
            viewModel.selectedTabId = ""
        }
    }

    fun extractIntentExtras() {
        selectedTabId = TabsPreferences.currentTabId()
    }

    override fun onDestroy() {
        // Only cancels pending preview deletions. The scope itself stays usable.
        scope.coroutineContext.cancelChildren()
        super.onDestroy()
    }
}
