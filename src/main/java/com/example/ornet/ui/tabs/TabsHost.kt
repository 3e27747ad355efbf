package com.example.ornet.ui.tabs

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.IntSize
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import com.example.ornet.R
import com.example.ornet.common.constants.Constants
import com.example.ornet.common.ext.isLandscape
import com.example.ornet.common.ext.showTabDeletionDialog
import com.example.ornet.data.local.tabs.TabEntity
import com.example.ornet.ui.tabs.compose.screen.decodeTabPreview
import com.example.ornet.ui.tabs.compose.state.TabCardUi
import com.example.ornet.ui.tabs.compose.state.TabsMorphState
import com.example.ornet.ui.tabs.compose.state.TabsUiState
import com.example.ornet.ui.tabs.util.TabsPreferences
import com.example.ornet.webview.WebViewPreviewPersister
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

/**
 * Drives the tab switcher sheet: holds the normal and private tab lists, renders
 * them into [uiState] and runs the open/close morph through [morph].
 */
class TabsHost(
    val activity: AppCompatActivity,
    val viewModel: TabsViewModel,
    val previewPersister: WebViewPreviewPersister,
    val scope: CoroutineScope,
    /** The page area's bounds, or null when not known. */
    val pageRect: () -> Rect?,
    /** Whether a tab shows its web content rather than the home page. */
    val skipsHome: (TabEntity) -> Boolean,
    /** Captures the page shell's view. */
    val captureShell: () -> Bitmap?,
    /** Called once the sheet is dismissed, with the tab it closed to, if any. */
    val onDismissed: (TabEntity?) -> Unit,
    /** Called as a close flight to a card takes off. */
    val onTakeOff: (TabEntity?, refresh: Boolean) -> Unit,
) {

    /** The UI state: written only by [renderState]. */
    var uiState: TabsUiState by mutableStateOf(TabsUiState())
        private set

    /** The morph's state, read by the sheet's Compose frame. */
    val morph = TabsMorphState()

    var normalTabs: List<TabEntity> = emptyList()
    var privateTabs: List<TabEntity> = emptyList()

    /** Home-page pictures per mode, keyed by whether the mode is private. */
    val homePictures = HashMap<Boolean, ImageBitmap>()

    /** The selected tab's id per mode. */
    var selectedNormalTabId: String? = null
    var selectedPrivateTabId: String? = null

    /** Set by a close without animation; [onDismissed] runs once the sheet is gone. */
    var syncOnGone = false

    /** Set by an animated close to a card; the flight's end then dismisses under the picture. */
    var syncUnderPicture = false

    /** Completed by the engine's next frame after a flight has landed. */
    var engineFrame: CompletableDeferred<Unit>? = null

    /** Decodes the close flight's preview. */
    var flightDecode: Job? = null

    /** The pending close onto a new tab; canceled by any other close. */
    var newTabFlight: Job? = null

    /** Waits for the engine's frame after a flight has landed. */
    var settle: Job? = null

    /** Whether [syncStatusBar] last hid the status bar. */
    var statusBarHidden = false

    fun attach() {
        viewModel.liveTabs.observe(activity, Observer { list ->
            normalTabs = list.orEmpty()
            // Only the shown mode's list re-renders. The other is stored and appears at the next
            // render.
            if (!Constants.IS_PRIVATE_TAB) renderState()
        })
        viewModel.privateTabs.observe(activity, Observer { list ->
            privateTabs = list.orEmpty()
            if (Constants.IS_PRIVATE_TAB) renderState()
        })
        viewModel.newNormalTabAfterDeletion.observe(activity, Observer { tab -> selectTab(tab.tabEntity, false) })
        viewModel.newPrivateTabAfterDeletion.observe(activity, Observer { tab -> selectTab(tab.tabEntity, true) })
        viewModel.command.observe(activity, Observer { command ->
            if (command is TabsViewModel.Command.CloseTab) onTabClosed(command.isPrivate, command.tabId)
        })
    }

    fun isActive(): Boolean = morph.active

    fun prepare() {
        // The sheet in use is left alone. A pending new-tab close is canceled so it can't close
        // the sheet being reopened.
        if (isActive()) return
        newTabFlight?.cancel()
        selectedNormalTabId = TabsPreferences.currentTabId()
        selectedPrivateTabId = TabsPreferences.currentPrivateTabId()
        renderState()
        morph.previews.clearCaptures()
        morph.showings++
        morph.composed = true
        morph.warming = true
    }

    fun warmUp() {
        // Once composed, this does nothing; prepare renders on every showing.
        if (morph.composed) return
        selectedNormalTabId = TabsPreferences.currentTabId()
        selectedPrivateTabId = TabsPreferences.currentPrivateTabId()
        renderState()
        morph.composed = true
    }

    fun open(capture: Bitmap?, fromHome: Boolean) {
        val warm = morph.warming
        // Only the first open after prepare acts. Without a prepare in between, later calls do
        // nothing.
        if (!warm) return
        morph.warming = false
        val sourceTabId = viewModel.selectedTabId
        val uiCapture = capture?.asImageBitmap()
        if (uiCapture != null) morph.previews.putCapture(sourceTabId, uiCapture)
        // prepare cleared the captures, so the home pictures are put back here. For a source tab
        // on the home page, this replaces the capture just stored.
        homePictures.keys.forEach(::showHomePicture)
        morph.opening = true
        morph.flightStarted = false
        morph.pageRect = if (fromHome) pageRect() else null
        morph.morphBitmap = uiCapture
        // A card flight needs both a capture and a source tab in the current mode's list.
        // Otherwise the open has no morph tab.
        morph.morphTabId = if (uiCapture != null && findTab(sourceTabId, Constants.IS_PRIVATE_TAB) != null) sourceTabId else null
        morph.sheetVisible = true
        syncStatusBar()
    }

    /**
     * Decodes the tab's preview, kept only if it is page-shaped; null while the
     * shell size is unknown or the tab has no preview.
     */
    suspend fun decodePicture(tab: TabEntity): ImageBitmap? {
        // Unlike pageShaped, this gives no picture while the shell size is unknown.
        if (morph.shellSize == IntSize.Zero) return null
        val path = previewPathOrNull(tab) ?: return null
        val preview = decodeTabPreview(path, IntSize.Zero)
        return preview?.takeIf(::pageShaped)
    }

    /**
     * Whether the picture's aspect is closer to the page area below the status
     * bar than to the whole shell; true while the shell size is unknown.
     */
    fun pageShaped(bitmap: ImageBitmap): Boolean {
        val shell = morph.shellSize
        val width = shell.width
        val height = shell.height
        if (width == 0 || height == 0) return true
        val statusTop = ViewCompat.getRootWindowInsets(activity.window.decorView)
            ?.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        val aspect = bitmap.width.toFloat() / bitmap.height
        val pageWidth = pageRect()?.let { it.right - it.left } ?: width.toFloat()
        val shellAspect = width.toFloat() / height
        // Ties count as page-shaped. With a 1080x2400 shell, a 100 px status bar and a page 1080
        // wide, the page aspect is 1080/2300 ≈ 0.470 and the shell aspect is 0.45. A 540x1150
        // picture (0.470) is page-shaped; a 540x1200 one (0.45) is not.
        return abs(aspect - pageWidth / (height - statusTop)) <= abs(aspect - shellAspect)
    }

    fun close(navSelected: TabEntity?, animate: Boolean, switchTab: Boolean) {
        if (!morph.sheetVisible) return
        flightDecode?.cancel()
        newTabFlight?.cancel()
        val toCard = navSelected != null && morph.cardBounds[navSelected.tabId] != null
        if (toCard) {
            val path = previewPathOrNull(navSelected)
            val skipHome = skipsHome(navSelected)
            val captured = morph.previews.capture(navSelected.tabId)
            // A capture wins. A cached decode is used only when its shape matches the tab,
            // page-shaped for web content and shell-shaped for the home page.
            val live = captured ?: path?.let {
                morph.previews.decoded(it)?.takeIf { preview -> pageShaped(preview) == skipHome }
            }
            morph.opening = false
            morph.flightStarted = false
            // Pages showing web content land on the page rect, unless the picture isn't page-shaped.
            morph.pageRect = if (skipHome) pageRect()?.takeIf { live == null || pageShaped(live) } else null
            morph.morphBitmap = live
            morph.morphTabId = navSelected.tabId
            // Without a capture, the preview is decoded while the flight runs.
            if (path != null && captured == null) flightDecode = scope.launch {
                val decoded = decodeTabPreview(path, IntSize.Zero)
                // The tab check keeps a late decode from overwriting the picture of a later flight
                // to another card. The next close and onFlightFinished cancel this job.
                if (decoded != null && pageShaped(decoded) == skipHome && morph.morphTabId == navSelected.tabId) {
                    morph.morphBitmap = decoded
                }
            }
        } else {
            morph.morphTabId = null
            morph.morphBitmap = null
        }
        morph.sheetVisible = false
        syncStatusBar()
        // Without animation, onDismissed waits for onSheetGone and gets null. A close not bound
        // for a card dismisses now. A card flight dismisses in onFlightFinished. onTakeOff is
        // skipped for switchTab closes, which closeOnNewTab makes.
        when {
            !animate -> syncOnGone = true
            !toCard -> onDismissed(navSelected)
            else -> {
                syncUnderPicture = true
                if (!switchTab) onTakeOff(navSelected, false)
            }
        }
    }

    fun onFlightFinished() {
        flightDecode?.cancel()
        // Opening flights and closes not bound for a card land here. The picture is cleared at
        // once, and any pending settle is dropped.
        if (!syncUnderPicture) {
            settle?.cancel()
            engineFrame = null
            morph.pictureFading = false
            morph.flightStarted = false
            morph.morphTabId = null
            morph.morphBitmap = null
            return
        }
        syncUnderPicture = false
        val landed = morph.pageRect != null
        // engineFrame is set before onDismissed, so an onEngineFrame call made during dismissal
        // still completes it.
        val frame = CompletableDeferred<Unit>().also { engineFrame = it }
        val pageTab = findTab(morph.morphTabId, Constants.IS_PRIVATE_TAB)
        onDismissed(pageTab)
        // Once the engine has drawn a frame, the picture fades off a landed page.
        settle = scope.launch {
            frame.await()
            // A picture on the page rect fades once the engine has drawn. Otherwise it is hidden
            // at once, because nothing under it lines up.
            if (landed) morph.pictureFading = true else onPictureHidden()
        }
    }

    fun onPictureHidden() {
        settle?.cancel()
        engineFrame = null
        morph.pictureFading = false
        morph.flightStarted = false
        morph.morphTabId = null
        morph.morphBitmap = null
    }

    fun onSheetGone() {
        // Captures last one showing; the next prepare starts empty as well.
        morph.previews.clearCaptures()
        if (syncOnGone) {
            syncOnGone = false
            onDismissed(null)
        }
    }

    fun onEngineFrame() {
        engineFrame?.complete(Unit)
    }

    fun onBackPressed(): Boolean {
        if (!isActive()) return false
        // While active, back is always consumed, even when nothing closes (private mode or sheet
        // already hidden).
        if (morph.sheetVisible && !Constants.IS_PRIVATE_TAB) closeToSelectedTab()
        return true
    }

    fun onConfigurationChanged() {
        if (morph.sheetVisible) syncStatusBar()
    }

    // region Capture tasks

    fun homePicture(isPrivate: Boolean): ImageBitmap? = homePictures[isPrivate]

    /** Uses the mode's home picture as the capture of its tabs that show the home page. */
    fun showHomePicture(isPrivate: Boolean) {
        val picture = homePictures[isPrivate] ?: return
        // Tabs showing the home page take the home picture; tabs with web content keep their own.
        tabs(isPrivate).filterNot(skipsHome).forEach { morph.previews.putCapture(it.tabId, picture) }
    }

    // endregion

    // region State

    fun findTab(tabId: String?, isPrivate: Boolean): TabEntity? =
        tabs(isPrivate).find { it.tabId == tabId }

    /** Selects the tab within its mode and re-renders. */
    fun selectTab(tab: TabEntity, isPrivate: Boolean) {
        if (isPrivate) {
            selectedPrivateTabId = tab.tabId
            viewModel.privateSelectedTab = tab.tabId
        } else {
            selectedNormalTabId = tab.tabId
            viewModel.normalSelectedTab = tab.tabId
        }
        viewModel.selectedTabId = tab.tabId
        renderState()
    }

    /** Rebuilds [uiState] from the held lists. */
    fun renderState() {
        val privateMode = Constants.IS_PRIVATE_TAB
        uiState = TabsUiState(
            privateMode,
            normalTabs.map { it.toCardUi(selectedNormalTabId) },
            privateTabs.map { it.toCardUi(selectedPrivateTabId) },
            (if (privateMode) privateTabs else normalTabs).isNotEmpty(),
        )
    }

    fun TabEntity.toCardUi(selectedId: String?) = TabCardUi(
        tabId,
        if (!skipHome) activity.getString(R.string.homepage) else title?.removeSuffix("at DuckDuckGo").orEmpty(),
        if (skipHome) url.orEmpty() else "",
        previewPathOrNull(this),
        tabId == selectedId,
    )

    fun previewPathOrNull(tab: TabEntity): String? =
        tab.tabPreviewFile
            ?.let { previewPersister.fullPathForFile(tab.tabId, it) }
            ?.takeIf { File(it).exists() }

    fun tabs(isPrivate: Boolean): List<TabEntity> =
        if (isPrivate) privateTabs else normalTabs

    // endregion

    // region Closing

    fun closeOnNewTab(newTab: Boolean) {
        newTabFlight?.cancel()
        val privateMode = Constants.IS_PRIVATE_TAB
        // The ids are taken before the new tab is requested or the tabs are deleted. Callers must
        // call this first, or the new tab could already be in the set and never be found.
        val existing = tabs(privateMode).mapTo(HashSet()) { it.tabId }
        // Waits for a tab that wasn't there yet, then closes onto it.
        newTabFlight = scope.launch(Dispatchers.Main) {
            // snapshotFlow emits whenever renderState replaces uiState. Renders with no unseen tab
            // are dropped, and the first tab missing from the set is used.
            val fresh = snapshotFlow { uiState }
                .mapNotNull { tabs(privateMode).firstOrNull { it.tabId !in existing } }
                .first()
            selectTab(fresh, privateMode)
            close(fresh, newTab, true)
        }
    }

    fun closeToSelectedTab() {
        val privateMode = Constants.IS_PRIVATE_TAB
        close(findTab(if (privateMode) selectedPrivateTabId else selectedNormalTabId, privateMode), true, false)
    }

    fun onCloseAllTabs() {
        showTabDeletionDialog(activity) {
            closeOnNewTab(false)
            viewModel.deleteAllTabs()
            // The closed tabs' preview files go with them.
            scope.launch { previewPersister.deleteAll() }
        }
    }

    fun onDone() {
        // Normal mode with no tabs opens a new tab and closes onto it. Private mode always closes
        // to its selection, and with no tabs that becomes a close not bound for a card.
        if (!viewModel.liveTabs.value.isNullOrEmpty() || Constants.IS_PRIVATE_TAB) {
            closeToSelectedTab()
            return
        }
        closeOnNewTab(true)
        viewModel.requestNewTab()
    }

    fun onNewTab() {
        closeOnNewTab(true)
        viewModel.requestNewTab()
    }

    // endregion

    // region Selection

    fun onModePicked(isPrivate: Boolean) {
        Constants.IS_PRIVATE_TAB = isPrivate
        renderState()
    }

    fun onCurrentTab(tabId: String) {
        val privateMode = Constants.IS_PRIVATE_TAB
        if ((if (privateMode) selectedPrivateTabId else selectedNormalTabId) == tabId) return
        if (privateMode) {
            selectedPrivateTabId = tabId
            viewModel.privateSelectedTab = tabId
        } else {
            selectedNormalTabId = tabId
            viewModel.normalSelectedTab = tabId
        }
        // An id not yet in the list is kept but not rendered. It shows at the next render once the
        // list holds it.
        if (tabs(privateMode).any { it.tabId == tabId }) renderState()
    }

    fun onTabSelected(isPrivate: Boolean, tabId: String) {
        val tab = findTab(tabId, isPrivate) ?: return
        selectTab(tab, isPrivate)
        viewModel.selectTab(tab)
        close(tab, animate = true, switchTab = false)
    }

    fun pickTab(tabId: String): TabEntity? {
        val privateMode = Constants.IS_PRIVATE_TAB
        val tab = findTab(tabId, privateMode) ?: return null
        selectTab(tab, privateMode)
        return tab
    }

    fun putHomePicture(isPrivate: Boolean, picture: ImageBitmap) {
        homePictures[isPrivate] = picture
        showHomePicture(isPrivate)
    }

    // endregion

    // region Commands

    fun onTabClosed(isPrivate: Boolean, tabId: String) {
        val tab = findTab(tabId, isPrivate) ?: return
        scope.launch { previewPersister.deletePreviewsForTab(tab.tabId, null) }
        // Closing the last normal tab waits for its replacement and closes onto it without
        // animation. This runs before deleteTAb so the closed tab is in the ids it ignores.
        if (!isPrivate && normalTabs.size == 1) closeOnNewTab(newTab = false)
        viewModel.deleteTAb(tab)
    }

    fun closeBackgroundTab(tabId: String) {
        val tab = findTab(tabId, Constants.IS_PRIVATE_TAB) ?: return
        scope.launch { previewPersister.deletePreviewsForTab(tab.tabId, null) }
        viewModel.closeTab(tab)
    }

    fun closeCurrentTab(tabId: String): TabEntity? {
        val privateMode = Constants.IS_PRIVATE_TAB
        val current = tabs(privateMode)
        val idx = current.indexOfFirst { it.tabId == tabId }
        val closed = current.getOrNull(idx) ?: return null
        scope.launch { previewPersister.deletePreviewsForTab(closed.tabId, null) }
        viewModel.closeTab(closed)
        // The previous neighbour is preferred, then the next. In [A, B, C], closing A or C selects
        // B. Closing the only tab returns null and selects nothing. current is the list from
        // before the close.
        val nextSelect = current.getOrNull(idx - 1) ?: current.getOrNull(idx + 1)
        if (nextSelect != null) selectTab(nextSelect, privateMode)
        return nextSelect
    }

    // endregion

    // region Tab flights

    /** Hides the status bar while the sheet shows in landscape, and shows it again otherwise. */
    fun syncStatusBar() {
        val hide = morph.sheetVisible && activity.isLandscape()
        // The insets controller is touched only when the wanted state changes.
        if (hide == statusBarHidden) return
        statusBarHidden = hide
        val controller = WindowCompat.getInsetsController(activity.window, activity.window.decorView)
        if (hide) controller.hide(WindowInsetsCompat.Type.statusBars())
        else controller.show(WindowInsetsCompat.Type.statusBars())
    }

    // endregion

}
