package com.example.ornet.ui.browser.compose.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import com.example.ornet.R
import kotlin.math.roundToInt

/**
 * Mutable view-model state for the Compose browser shell.
 *
 * Most properties are Compose snapshot state, so reading them in a composable
 * subscribes automatically and any mutation recomposes the observing scopes.
 *
 * - [collapseFraction]: the collapse of the top bar (0 = shown, 1 = collapsed), clamped
 *   to that range. Updated from the scroll handler; also toggles [navHidden].
 * - [focusRequests]/[unfocusRequests]: monotonically-increasing counters that signal the
 *   search field to take or drop focus.
 */
class BrowserShellState {
    var iconLetter by mutableStateOf("s")
    var iconUrl by mutableStateOf("")
    var searchEngineVisible by mutableStateOf(true)
    var iconTileBounds by mutableStateOf<androidx.compose.ui.geometry.Rect?>(null)
    var searchText by mutableStateOf("")
    var searchHint by mutableStateOf<String?>(null)
    var searchFocused by mutableStateOf(false)   // search field has focus
    var actionIconVisible by mutableStateOf(true)
    var actionIconRes by mutableIntStateOf(R.drawable.icc_refresh)
    var torStatusVisible by mutableStateOf(true)
    var torStatusIconRes by mutableIntStateOf(R.drawable.ic_tor_not_connected)
    var torLoaderVisible by mutableStateOf(false)
    var cancelVisible by mutableStateOf(false)
    var geckoVisible by mutableStateOf(true)
    var browserTabVisible by mutableStateOf(true)
    var notBrowseVisible by mutableStateOf(false)
    var noInternetPanelVisible by mutableStateOf(false)
    var notConnectedPanelVisible by mutableStateOf(false)
    var notReachedVisible by mutableStateOf(false)
    var notReachedUrl by mutableStateOf("")
    var searchOverlayVisible by mutableStateOf(false)
    var searchRowsVisible by mutableStateOf(false)
    var progressVisible by mutableStateOf(false)
    var homeVisible by mutableStateOf(false)
    var menuFrameVisible by mutableStateOf(false)
    var connectionPopupVisible by mutableStateOf(false)
    var connectionPopupAnchor by mutableStateOf<androidx.compose.ui.geometry.Rect?>(null)
    /**
     * Kept as a lambda so the anchor bounds are read when the menu opens rather than when this is
     * set.
     */
    var siteMenuAnchor: () -> androidx.compose.ui.geometry.Rect by mutableStateOf<() -> Rect>({ Rect.Zero })
    var topBarVisible by mutableStateOf(true)
    var bottomBarVisible by mutableStateOf(true)
    var navVisible by mutableStateOf(true)
    var fullScreen by mutableStateOf(false)
    var notConnectedStripVisible by mutableStateOf(false)
    var notConnectedStripLabel by mutableIntStateOf(R.string.tor_is_not_connected)
    var noInternetStripVisible by mutableStateOf(false)
    var troubleshootStripVisible by mutableStateOf(false)
    var troubleshootStatus by mutableStateOf("")
    var troubleshootProgress by mutableStateOf<String?>(null)
    var connectionStripVisible by mutableStateOf(false)
    private val fractionState = mutableFloatStateOf(0f)
    // Clamped to 0..1; the nav is hidden near full collapse and shown again near full expansion.
    var collapseFraction: Float
        get() = fractionState.floatValue
        set(value) {
            val clamped = value.coerceIn(0f, 1f)
            fractionState.floatValue = clamped
            // Hysteresis: between 0.1 and 0.9 navHidden keeps its last value, so small scrolls
            // near either end do not flip the nav back and forth.
            if (clamped >= 0.9f) navHidden = true
            if (clamped <= 0.1f) navHidden = false
        }
    var barAtBottom by mutableStateOf(false)
    var bottomStackHeightPx by mutableIntStateOf(0)
    var imeLiftPx by mutableIntStateOf(0)
    var collapseEnabled by mutableStateOf(true)
    var collapseAnimateTarget by mutableStateOf<Float?>(null)
    var navHidden by mutableStateOf(false)
        private set
    // Signed scroll distance accumulated in the current scroll direction.
    private var scrollRun = 0f
    /**
     * Plain fields, not snapshot state: writing them does not recompose anything.
     */
    var pageBounds: Rect? = null
    var torStatusBounds: Rect? = null
    var stripHeightPx = 0f
    var topBarHeightPx = 0f
    /** The top padding the shell leaves above its bars (the tablet tab strip), in pixels. */
    var topPaddingPx = 0
    /** The engine's insets for the shell's chrome (top bar; bottom bars), as the shell last measured them. */
    var chromeTopInsetPx = 0
    var chromeBottomInsetPx = 0

    /** Pixels of the chrome scrolled away: the collapse measured against the bar's and the strip's heights. */
    var chromeScrollOffsetPx: Int
        get() = (collapseFraction * (topBarHeightPx + stripHeightPx)).roundToInt()
        set(value) {
            if (topBarHeightPx > 0f) collapseFraction = value / (topBarHeightPx + stripHeightPx)
        }

    /** The measured address-bar height; the same value as [topBarHeightPx]. */
    var addressBarHeightPx: Int
        get() = topBarHeightPx.roundToInt()
        set(value) {
            topBarHeightPx = value.toFloat()
        }

    /** The measured height of the bottom chrome; the same value as [bottomStackHeightPx]. */
    var bottomChromeHeightPx: Int
        get() = bottomStackHeightPx
        set(value) {
            bottomStackHeightPx = value
        }

    /**
     * The tablet tab strip's offset, read in layout: it slides up with the scrolled chrome, at most
     * its own height [tabPx].
     */
    fun stripOffset(tabPx: Int): Density.() -> IntOffset = {
        IntOffset(0, -chromeScrollOffsetPx.coerceIn(0, tabPx))
    }

    fun updateChromeInsets(topPx: Int, bottomPx: Int) {
        chromeTopInsetPx = topPx
        chromeBottomInsetPx = bottomPx
    }

    /** Records the page area (its top and height in window pixels) as [pageBounds], keeping its width. */
    fun updateWebViewBounds(topPx: Int, heightPx: Int) {
        val right = pageBounds?.right ?: 0f
        pageBounds = Rect(0f, topPx.toFloat(), right, (topPx + heightPx).toFloat())
    }
    var torProgress by mutableIntStateOf(0)
    var torProgressLabel by mutableStateOf("")
    var vpnStripVisible by mutableStateOf(false)
    var vpnProgress by mutableIntStateOf(0)

    /**
     * Observers react to the counter changing, not to its value, so a repeated request still
     * fires.
     */
    var focusRequests by mutableIntStateOf(0)
        private set
    var unfocusRequests by mutableIntStateOf(0)
        private set

    /**
     * Applies a scroll delta to the top-bar collapse.
     *
     * With a strip below the bar the collapse follows the drag proportionally. Otherwise a
     * signed run is accumulated per scroll direction; once it passes half the top-bar height
     * the bar animates to fully hidden (run < 0) or fully shown (run > 0).
     */
    fun applyScroll(dy: Float) {
        if (!collapseEnabled) return
        val h = topBarHeightPx
        // A bar height of 0 means it is not measured yet. Requiring it to be positive also keeps H
        // above zero for the division.
        if (h <= 0f) return
        val H = h + stripHeightPx
        if (stripHeightPx > 0f) {
            collapseAnimateTarget = null           // drag takes over from a settle animation
            // Negative dy raises the collapse. With h = 100 and a 40 px strip, H = 140, so dy =
            // -14 adds 0.1.
            collapseFraction -= dy / H
            return
        }
        var run = scrollRun
        // A change of scroll direction discards the run, so only continuous scrolling one way
        // counts toward the threshold.
        if (run * dy < 0f) run = 0f
        run += dy
        scrollRun = run
        val target = when {
            // With h = 120, a run of -60 or less collapses the bar and a run of +60 or more
            // expands it.
            run <= -h / 2f -> 1f
            run >= h / 2f -> 0f
            else -> return
        }
        // Resetting the run means the next toggle needs another half-height of scrolling.
        scrollRun = 0f
        // Leaves a running or finished animation to the same target untouched.
        if (collapseAnimateTarget == target) return
        if (collapseFraction == target) return
        collapseAnimateTarget = target
    }

    /** Marks the search field focused and signals it to request focus. */
    fun requestSearchFocus() {
        searchFocused = true
        focusRequests += 1
    }

    /** Clears the search focus flag and signals the field to drop focus. */
    fun clearSearchFocus() {
        searchFocused = false
        unfocusRequests += 1
    }

    /** Clears the search text and drops the search focus. */
    fun searchFocusOff() {
        searchText = ""
        clearSearchFocus()
    }

    /** Animates the top bar back to fully shown. */
    fun expandTopBar() {
        collapseAnimateTarget = 0f
    }

    /** Snaps a partial collapse to the nearer end (only when a strip is present). */
    fun settleScroll() {
        if (stripHeightPx <= 0f) return
        if (!collapseEnabled) return
        // Only a partial collapse needs settling. At exactly 0.5 the bar collapses.
        if (collapseFraction <= 0f || collapseFraction >= 1f) return
        collapseAnimateTarget = if (collapseFraction >= 0.5f) 1f else 0f
    }
}
