/*
 * Shows the browser's tabs as a grid in which the user can pick a tab, swipe one away, close them
 * all or add one, and then returns. TabsViewModel's liveTabs feeds render, which refreshes the
 * adapter, toggles the close-all button and, on the first emission only, scrolls to the current
 * tab. The selected tab id starts from the launch intent. updateTabGridItemDecorator keeps it in
 * step across the activity, the grid decorator and the view model. Stored tab previews are deleted
 * on a background coroutine scope, whose children are cancelled in onDestroy.
 */
package com.example.ornet.ui.tabs

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.example.ornet.common.ext.changeNavigationBarColor
import com.example.ornet.common.ext.changeStatusBarColor
import com.example.ornet.common.ext.clickWithThrottle
import com.example.ornet.common.ext.disable
import com.example.ornet.common.ext.enable
import com.example.ornet.common.ext.runAfterDelay
import com.example.ornet.common.ext.showTabDeletionDialog
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.databinding.ActivityTabsBinding
import com.example.ornet.ui.tabs.TabsViewModel.Command
import com.example.ornet.ui.tabs.util.GridViewColumnCalculator
import com.example.ornet.ui.tabs.util.SwipeToCloseTabListener
import com.example.ornet.ui.tabs.util.TabGridItemDecorator
import com.example.ornet.ui.tabs.util.TabSwitcherListener
import com.example.ornet.util.AndroidFileDeleter
import com.example.ornet.webview.FileBasedWebViewPreviewPersister
import com.example.ornet.webview.WebViewPreviewPersister
import com.ornet.torbrowser.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint
class TabsActivity : Hilt_TabsActivity(), TabSwitcherListener {

    lateinit var binding: ActivityTabsBinding

    /**
     * Null when the activity was started without a selected tab. It is replaced when a tab is
     * chosen and after a deletion that picks a new tab.
     */
    var selectedTabId: String? = null

    /**
     * Assigned in configureRecycler. The observers that use it only dispatch once the activity is
     * started, which is after onCreate has finished.
     */
    lateinit var tabGridItemDecorator: TabGridItemDecorator

    /**
     * The SupervisorJob keeps one failed preview deletion from cancelling the others running in
     * this scope.
     */
    val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Lazy, so the adapter is built on first use, after the webViewPreviewPersister initializer
     * below has run.
     */
    val tabsAdapter: TabSwitcherAdapter by lazy {
        TabSwitcherAdapter(this, webViewPreviewPersister, this)
    }

    val viewModel: TabsViewModel by viewModels()

    /**
     * Makes render scroll to the selected tab only on the first list it receives.
     */
    var firstTimeLoadingTabsList: Boolean = true

    val data = arrayListOf<TabEntity>()

    val fileDeleter = AndroidFileDeleter()

    var webViewPreviewPersister: WebViewPreviewPersister =
        FileBasedWebViewPreviewPersister(this, fileDeleter)

    var gridViewColumnCalculator = GridViewColumnCalculator(this)

    /**
     * extractIntentExtras has to run before configureRecycler, because the grid decorator is built
     * with selectedTabId.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTabsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        changeStatusBarColor(this, R.color.backgroundColor)
        extractIntentExtras()
        configureObservers()
        observeCommands()
        initClickListeners()
        configureRecycler()
        changeNavigationBarColor(this,R.color.bottomNavColor)
    }

    fun configureObservers() {
        viewModel.liveTabs.observe(this) {
            render(it)
        }

        // Moves the highlight to the tab the view model chose after a deletion. A null tabEntity
        // leaves the selection as it is.
        viewModel.newNormalTabAfterDeletion.observe(this) {
            val tabEntity = it.tabEntity

            if (tabEntity !== null) {
                selectedTabId = tabEntity.tabId
                updateTabGridItemDecorator(tabEntity)
            }
        }
    }

    fun observeCommands() {
        viewModel.command.observe(this) { command ->
            precessCommands(command)
        }
    }

    /**
     * Only OnNewTabCreated is acted on, by closing the switcher after a delay. A null command or
     * any other command is ignored.
     */
    fun precessCommands(command: Command?) {
        when (command) {
            is Command.OnNewTabCreated -> {
                runAfterDelay {
                    finish()
                }
            }
            else -> {}
        }
    }

    fun initClickListeners() {
        binding.addNewTab.clickWithThrottle {
            viewModel.requestNewTab()
        }

        binding.closeAllTabs.clickWithThrottle {
            // On confirmation this clears the tabs through the view model and starts deleting
            // every preview in the background. It then finishes at once, without waiting for the
            // deletion.
            showTabDeletionDialog(this) {
                viewModel.deleteAllTabs()
                this.scope.launch {
                    webViewPreviewPersister.deleteAll()
                }
                finish()
            }

        }

        binding.done.clickWithThrottle {
            runAfterDelay {
                // Leave the switcher with at least one tab open
                if (viewModel.liveTabs.value.isNullOrEmpty()) {
                    viewModel.requestNewTab()
                }
                finish()
            }
        }
    }

    override fun onNewTabRequested() {
    }

    /**
     * The highlight and the view model are updated before the delayed finish, so the chosen tab is
     * already current when the switcher closes.
     */
    override fun onTabSelected(tab: TabEntity) {
        selectedTabId = tab.tabId
        updateTabGridItemDecorator(tab)
        viewModel.selectTab(tab)
        runAfterDelay {
            finish()
        }
    }

    /**
     * Preview files are removed in the background, while the tab itself is deleted through the
     * view model straight away.
     */
    override fun onTabDeleted(tab: TabEntity) {
        this.scope.launch {
            webViewPreviewPersister.deletePreviewsForTab(tab.tabId, tab.tabPreviewFile)
        }
        viewModel.deleteTAb(tab)
    }

    /**
     * Writes the same id to four places: the decorator, this activity, and both selection fields
     * of the view model. invalidateItemDecorations redraws the highlight without rebinding any
     * items.
     */
    fun updateTabGridItemDecorator(tab: TabEntity) {
        tabGridItemDecorator.selectedTabId = tab.tabId
        selectedTabId = tab.tabId

        viewModel.normalSelectedTab = tab.tabId
        viewModel.selectedTabId = tab.tabId
        binding.tabsRecycler.invalidateItemDecorations()
    }

    fun render(tabs: List<TabEntity>) {
        checkIfTabsCountIsZero(tabs.size)
        tabsAdapter.updateData(tabs)

        if (firstTimeLoadingTabsList) {
            firstTimeLoadingTabsList = false
            scrollToShowCurrentTab()
        }
    }

    /**
     * The scroll is posted so that it runs after the RecyclerView has handled the data just given
     * to the adapter. selectedTabId may be null here.
     */
    fun scrollToShowCurrentTab() {
        viewModel.normalSelectedTab = selectedTabId.orEmpty()
        tabsAdapter.adapterPositionForTab(selectedTabId).let {
            binding.tabsRecycler.post {
                binding.tabsRecycler.scrollToPosition(it)
            }
        }
    }

    /**
     * spanCount is also passed to the swipe listener, so the swipe handling knows how many columns
     * the grid has.
     */
    fun configureRecycler() {
        val spanCount = gridViewColumnCalculator.calculateNumberOfColumns(
            minWidth = 180,
            maxColumns = 4
        )
        val gridLayoutManager = GridLayoutManager(this, spanCount)

        binding.tabsRecycler.layoutManager = gridLayoutManager
        binding.tabsRecycler.adapter = tabsAdapter

        val swipeToCloseTabListener =
            SwipeToCloseTabListener(tabsAdapter, spanCount, object :
                SwipeToCloseTabListener.OnTabSwipedListener {
                override fun onSwiped(tab: TabEntity) {
                    onTabDeleted(tab)
                }
            })

        val itemTouchHelper = ItemTouchHelper(swipeToCloseTabListener)
        itemTouchHelper.attachToRecyclerView(binding.tabsRecycler)

        tabGridItemDecorator = TabGridItemDecorator(this, selectedTabId)
        binding.tabsRecycler.addItemDecoration(tabGridItemDecorator)
    }

    /**
     * With no tabs left, close-all is disabled and the view model's selection is cleared to an
     * empty string.
     */
    fun checkIfTabsCountIsZero(tabsCount: Int) {
        if (tabsCount <= 0) {
            binding.closeAllTabs.disable()
            viewModel.selectedTabId = ""
        } else {
            binding.closeAllTabs.enable()
        }
    }

    fun extractIntentExtras() {
        selectedTabId = intent.getStringExtra(EXTRA_KEY_SELECTED_TAB)

        Timber.d("jdoe $selectedTabId")
    }

    /**
     * Cancels only the running children, such as preview deletions. The scope itself is not
     * cancelled.
     */
    override fun onDestroy() {
        this.scope.coroutineContext.cancelChildren()
        super.onDestroy()
    }

    /**
     * Every exit path goes through here, so the closing animation is applied each time the
     * switcher is left.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.tab_anim_fade_in, R.anim.slide_to_bottom)
    }

    companion object {
        const val EXTRA_KEY_SELECTED_TAB = "selected"

        /**
         * A null selectedTabId is still stored under the key, and extractIntentExtras then reads
         * it back as null.
         */
        fun intent(context: Context, selectedTabId: String? = null): Intent {
            val intent = Intent(context, TabsActivity::class.java)
            intent.putExtra(EXTRA_KEY_SELECTED_TAB, selectedTabId)
            return intent
        }
    }
}
