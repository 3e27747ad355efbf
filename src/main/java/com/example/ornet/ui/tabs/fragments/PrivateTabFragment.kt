/*
 * Shows the private-browsing tabs as a grid in the tab switcher, fed by the activity-scoped
 * TabsViewModel's privateTabs LiveData. onViewCreated sets things up in order: it builds the
 * column calculator and preview persister, reads the saved private tab id, attaches the observers,
 * and then builds the grid, the swipe-to-close helper and the selection decoration. Each emission
 * of the list re-renders the adapter, switches between the grid and the empty private-browsing
 * layout, and posts disableOptions. Selection changes go through updateTabGridItemDecorator, and
 * deleted tabs have their preview files removed on a background scope.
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
import com.example.ornet.common.ext.gone
import com.example.ornet.common.ext.show
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.databinding.FragmentPrivateTabBinding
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
class PrivateTabFragment : Hilt_PrivateTabFragment(), TabSwitcherListener {

    lateinit var binding: FragmentPrivateTabBinding

    lateinit var gridViewColumnCalculator: GridViewColumnCalculator

    lateinit var tabGridItemDecorator: TabGridItemDecorator

    lateinit var webViewPreviewPersister: WebViewPreviewPersister


    companion object {

        const val EXTRA_KEY_SELECTED_TAB = "selected"

        /**
         * Builds an Intent that opens TabsActivity with the given tab id under
         * EXTRA_KEY_SELECTED_TAB; a null id is put as a null extra.
         */
        fun intent(context: Context, tabId: String? = null): Intent {
            val intent = Intent(context, TabsActivity::class.java)
            intent.putExtra(EXTRA_KEY_SELECTED_TAB, tabId)
            return intent
        }

    }

    /**
     * SupervisorJob keeps one failed preview deletion from cancelling the others; onDestroy
     * cancels only the children.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val viewModel: TabsViewModel by activityViewModels()

    /**
     * Cleared by the first render, so the scroll to the current tab happens once and later list
     * updates don't move the grid.
     */
    var firstTimeLoadingTabsList = true

    private var selectedTabId: String? = null


    val data = ArrayList<TabEntity>()
    private val fileDeleter = AndroidFileDeleter()


    /**
     * Lazy because webViewPreviewPersister is lateinit. The first access must come after
     * initialization(), which onViewCreated runs first.
     */
    private val tabsAdapter: TabSwitcherAdapter by lazy {
        TabSwitcherAdapter(this, webViewPreviewPersister, this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentPrivateTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters. initialization must come before anything touches tabsAdapter, and
        // selectedTabId must be read before configureRecycler hands it to the decorator.
        initialization()
        extractIntentExtras()
        // The observers are attached before configureRecycler, but LiveData delivers values only
        // once the view lifecycle is started, so the decorator and adapter exist by then.
        configureObservers()
        initClickListeners()
        configureRecycler()
    }

    override fun onResume() {
        super.onResume()
        // If the adapter is null, the comparison is false, so options are enabled.
        if (binding.tabsRecycler.adapter?.itemCount == 0)
            viewModel.disableOptions.postValue(true)
        else
            viewModel.disableOptions.postValue(false)
    }


    private fun initialization() {
        gridViewColumnCalculator = GridViewColumnCalculator(requireContext())
        webViewPreviewPersister =
            FileBasedWebViewPreviewPersister(requireContext(), fileDeleter)

    }

    private fun configureObservers() {
        viewModel.privateTabs.observe(viewLifecycleOwner) {items ->
            if (items.isNotEmpty()) {
                binding.layoutPrivateBrowsingMode.gone()
                binding.tabsRecycler.show()
                render(items)
                viewModel.disableOptions.postValue(false)
            } else {
                render(items)
                tabsAdapter.notifyDataSetChanged()
                binding.tabsRecycler.gone()
                binding.layoutPrivateBrowsingMode.show()
                viewModel.disableOptions.postValue(true)
            }
        }

        // A tab chosen after a deletion becomes the highlighted selection, as if it had been
        // tapped.
        viewModel.newPrivateTabAfterDeletion.observe(viewLifecycleOwner) { state ->
            state.tabEntity?.let { tab ->
                selectedTabId = tab.tabId
                updateTabGridItemDecorator(tab)
            }
        }
    }

    private fun render(items: List<TabEntity>) {
        checkIfTabsCountIsZero(items.size)
        tabsAdapter.updateData(items)
        if (firstTimeLoadingTabsList) {
            firstTimeLoadingTabsList = false
            scrollToShowCurrentTab()
        }

    }

    private fun scrollToShowCurrentTab() {
        viewModel.privateSelectedTab = selectedTabId.orEmpty()
        // The scroll is posted so that it runs after the RecyclerView lays out the data just given
        // to the adapter.
        tabsAdapter.adapterPositionForTab(selectedTabId).let { index ->
            binding.tabsRecycler.post {
                binding.tabsRecycler.scrollToPosition(index)
            }
        }
    }

    private fun configureRecycler() {
        val columnsWidthDp = 180
        val horizontalColumnSpacingDp = 4
        // The same column count goes to both the GridLayoutManager and the swipe listener, so they
        // agree on the grid's shape.
        val numColumns =
            gridViewColumnCalculator.calculateNumberOfColumns(columnsWidthDp, horizontalColumnSpacingDp)

        /*
         * Creating a layout manager for the tab switcher grid view
         */
        val gridLayoutManager = GridLayoutManager(requireContext(), numColumns)
        binding.tabsRecycler.layoutManager = gridLayoutManager
        binding.tabsRecycler.adapter = tabsAdapter

        /*
         * Swipe to close a tab function
         */
        val swipeToCloseTabListener =
            SwipeToCloseTabListener(tabsAdapter, numColumns, SwipeToCloseTabListener.OnTabSwipedListener { tab ->
                onTabDeleted(tab)
            })
        val swipeToCloseAnimation = ItemTouchHelper(swipeToCloseTabListener)
        swipeToCloseAnimation.attachToRecyclerView(binding.tabsRecycler)

        /*
         * Creating a decoration for the tab switcher item
         */
        tabGridItemDecorator = TabGridItemDecorator(requireContext(), selectedTabId)
        binding.tabsRecycler.addItemDecoration(tabGridItemDecorator)

    }
    private fun initClickListeners() {

    }

    override fun onTabSelected(tab: TabEntity) {
        selectedTabId = tab.tabId

        updateTabGridItemDecorator(tab)
           viewModel.selectTab(tab)
           viewModel.command.postValue(TabsViewModel.Command.OnTabSelected)

    }

    override fun onTabDeleted(tab: TabEntity) {
        // The preview files are deleted off the main thread on Dispatchers.Default. The view model
        // deletion goes ahead without waiting for it.
        scope.launch {
            webViewPreviewPersister.deletePreviewsForTab(tab.tabId, tab.tabPreviewFile)
        }
        viewModel.deleteTAb(tab)
    }

    override fun onNewTabRequested() {

    }
    /**
     * Keeps the decorator, the local field and both view model selections in step.
     * invalidateItemDecorations redraws the grid so the highlight moves to the new tab.
     */
    private fun updateTabGridItemDecorator(tab: TabEntity) {
        tabGridItemDecorator.selectedTabId = tab.tabId
        selectedTabId = tab.tabId
        viewModel.privateSelectedTab = tab.tabId
        viewModel.selectedTabId = tab.tabId
        binding.tabsRecycler.invalidateItemDecorations()
    }

    private fun checkIfTabsCountIsZero(tabSize: Int) {
        with(binding) {
            // When no private tabs remain, the stored current private tab id is overwritten.
            if (tabSize <= 0) {
                TabsPreferences.saveCurrentPrivateTabId("")
            }
        }
    }

    private fun extractIntentExtras() {
        selectedTabId = TabsPreferences.currentPrivateTabId()
    }

    override fun onDestroy() {
        // Cancels any preview deletions still running but keeps the scope itself usable.
        scope.coroutineContext.cancelChildren()
        super.onDestroy()
    }



}
