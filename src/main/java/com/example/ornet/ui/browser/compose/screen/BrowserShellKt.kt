/*
 * Lays out the browser screen as stacked layers: the page view with the status bar, the top chrome
 * with the address bar, the browser content area, an always-composed home layer, a bottom stack of
 * connection strips, address bar and navigation, a menu click frame, the menu and site-menu
 * panels, and caller slots drawn last on top. Scroll and visibility live in BrowserShellState.
 * Pixel lambdas derived from that state are read inside offset and layout blocks, so scrolling
 * moves layers during placement without recomposing. Effects keyed on the state collect snapshots
 * and write results back into it: chrome insets, page bounds, the bottom offset and the engine
 * toolbar height.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import android.content.Context
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.sellalin.settingmodule.R as SettingsR
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import ui.theme.Dimens

val SITE_MENU_GAP = 2.dp

@Suppress("DEPRECATION")
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun BrowserShell(
    state: BrowserShellState,
    actions: BrowserShellActions,
    geckoView: View,
    homeContent: @Composable () -> Unit,
    navContent: @Composable () -> Unit,
    menuContent: @Composable () -> Unit,
    browserContentTop: @Composable () -> Unit,
    browserContentBottom: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    connectionStrip: @Composable () -> Unit = {},
    connectionStripFallback: @Composable () -> Unit = {},
    topBarLeading: @Composable () -> Unit = {},
    bottomBarVisible: Boolean = false,
    shouldDismiss: () -> Boolean = { false },
    bottomBar: @Composable () -> Unit = {},
    bottomInset: @Composable (barHeight: Dp) -> Unit = {},
    overlayContent: @Composable () -> Unit = {},
    statusBar: @Composable () -> Unit = {},
    topPadding: Dp = 0.dp,
) {
    val bar1Card1 = dimen(SettingsR.dimen.size_extra_extra_extra_large)
    // The pill card plus a gap above and a gap below. The lower gap becomes PILL_NAV_GAP when the
    // bar sits at the bottom, so the two placements can differ in height.
    val bar1Height = bar1Card1 + PILL_GAP + if (state.barAtBottom) PILL_NAV_GAP else PILL_GAP
    val bar2Height = Dimens.bottomNavHeight

    // Keyed on the state instance. Whenever a different state is passed in, its chrome starts
    // fully expanded, with no carried-over scroll.
    LaunchedEffect(state) {
        state.chromeScrollOffsetPx = 0
    }
    // Runs the collapse animations that applyScroll, settleScroll and expandTopBar ask for.
    LaunchedEffect(state) { state.collapseSync() }

    // Starts fully opaque, so the first frame shows the top bar before any fade runs.
    val topBarAlpha = remember { Animatable(1f) }
    // Remembered without a key, so a later change of bar2Height does not reset the current value.
    // Only the effect below retargets it.
    val bottomNavAnim = remember { Animatable(bar2Height, Dp.VectorConverter) }
    val bottomBarOffset = remember { Animatable(0.dp, Dp.VectorConverter) }
    LaunchedEffect(state, bar2Height) {
        // Each emission launches fresh child coroutines. A new animateTo on the same Animatable
        // cancels any animation still running, so rapid flag flips end on the latest target.
        snapshotFlow { Triple(state.topBarVisible, state.bottomBarVisible, state.navVisible) }
            .collect { (topVisible, bottomVisible, navVisible) ->
                launch { topBarFade(topBarAlpha, if (topVisible) 1f else 0f) }
                // The navigation height animates to zero unless both the bottom bar and the
                // navigation are visible, so hiding either one collapses the reserved space.
                launch { bottomNavAnim.animateTo(if (bottomVisible && navVisible) bar2Height else 0.dp) }
            }
    }

    val density = LocalDensity.current
    // Converted once per composition and rounded to whole pixels. Every offset and inset lambda
    // below works in these integer pixels.
    val topBarPx = with(density) { bar1Height.roundToPx() }
    val bottomNavPx = with(density) { bar2Height.roundToPx() }
    val topPaddingPx = with(density) { topPadding.roundToPx() }
    // SideEffect runs after every successful composition, so the state's topPaddingPx always
    // matches the latest topPadding argument before effects read it.
    SideEffect {
        state.topPaddingPx = topPaddingPx
        // The strip above the bar (the tablet tab strip) collapses with it.
        BrowserShellLambda10(state, topPaddingPx, 0)()
    }

    val barAtBottom = state.barAtBottom
    // The scrolled-away part of the chrome, the top bar and the strip above it together (none
    // while the top bar is hidden).
    val chromeScrollPx = remember(state, topBarPx, topPaddingPx) { BrowserShellLambda18(state, topBarPx, topPaddingPx, 1) }
    // A lambda rather than a value, so the offset modifier reads the scroll during placement. With
    // topPaddingPx 0, topBarPx 168 and a scroll of 60, the page sits at 108. A scroll of 200
    // clamps it to 0.
    val webContentOffsetY = remember(state, topBarPx, topPaddingPx) {
        {
            if (state.barAtBottom || !state.topBarVisible) {
                topPaddingPx
            } else {
                topPaddingPx + (topBarPx - (chromeScrollPx() as Int)).coerceIn(0, topBarPx)
            }
        }
    }
    // Visible height of the top bar: with topBarPx 168 and a scroll of 60 it is 108. It never goes
    // below 0 or above 168.
    val topBarShownPx = remember(state, topBarPx, chromeScrollPx) {
        { (topBarPx - (chromeScrollPx() as Int)).coerceIn(0, topBarPx) }
    }
    // Negative upward shift, capped at the bar plus the strip. With topBarPx 168 and topPaddingPx
    // 40, a scroll of 300 gives -208.
    val topBarOffsetY = remember(state, topBarPx, topPaddingPx) {
        { -(chromeScrollPx() as Int).coerceIn(0, topBarPx + topPaddingPx) }
    }

    // The address bar sits above the bottom navigation instead of at the top.
    val bottomAddressBar = barAtBottom && state.topBarVisible && !state.fullScreen && !state.homeVisible
    // Zero whenever the address bar is not in the bottom stack, so the bottom offset trace below
    // adds no bar share.
    val bottomAddressBarShownPx = remember(bottomAddressBar, state, topBarShownPx) {
        { if (bottomAddressBar && state.topBarVisible) topBarShownPx() else 0 }
    }
    // The bottom stack can slide down by at most the navigation plus the address bar. With nav 150
    // and bar 168, the reach is 318, and a scroll of 400 yields 318.
    val bottomChromeOffsetY = remember(state, bottomNavPx, topBarPx, chromeScrollPx) {
        {
            val reachPx = (if (state.bottomBarVisible) bottomNavPx else 0) + topBarPx
            (chromeScrollPx() as Int).coerceIn(0, reachPx)
        }
    }

    LaunchedEffect(state, actions, topBarPx, topPaddingPx, bottomNavPx) {
        // Recomputes insets only when the bar position or the bottom bar flag changes. With
        // padding 0, bar 168 and nav 150, a bottom bar with nav gives top 0 and bottom 318. A top
        // bar gives top 168 and bottom 150.
        snapshotFlow { state.barAtBottom to state.bottomBarVisible }.collect { (atBottom, bottomVisible) ->
            state.updateChromeInsets(
                topPaddingPx + if (atBottom) 0 else topBarPx,
                (if (bottomVisible) bottomNavPx else 0) + if (atBottom) topBarPx else 0,
            )
        }
    }

    LaunchedEffect(state, actions, topBarPx, topPaddingPx, bottomNavPx, density) {
        // Snaps without animation on every change of the derived offset. This converts pixels to
        // dp so bottomBarOffset mirrors the scroll frame by frame for the collectors and the stack
        // below.
        snapshotFlow { bottomChromeOffsetY() }.collect { offsetPx ->
            bottomBarOffset.snapTo(with(density) { offsetPx.toDp() })
        }
    }

    // The engine's dynamic toolbar height and its vertical clipping follow the chrome (the strip
    // above the bar is topPaddingPx, as BrowserShellLambda10 records it).
    LaunchedEffect(state, actions, topBarPx, topPaddingPx, bottomNavPx) {
        collectDynamicToolbarHeight(state, topBarPx, topPaddingPx, bottomNavPx, actions)
    }
    LaunchedEffect(state, actions, topBarPx, topPaddingPx, bottomNavPx, density) {
        // The keyboard lift is passed as a lambda, so the collector reads the current imeLiftPx
        // each time rather than a value captured at launch.
        collectBottomStackOffset({ state.imeLiftPx }, state, topBarPx, topPaddingPx, density, bottomNavPx, bottomBarOffset, actions)
    }

    // Position (y) and height in pixels of the page container.
    val webBounds = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    LaunchedEffect(state, topBarPx, density, topBarShownPx) {
        // Skips work until the container has been positioned once. Example: y 96, height 2000, bar
        // shown 168, nav 150 gives a reported height of 1682.
        snapshotFlow { Triple(webBounds.value, topBarShownPx(), bottomNavAnim.value) }.collect { (bounds, shownPx, navHeight) ->
            if (bounds != null) {
                val bottomPx = with(density) { navHeight.roundToPx() }
                state.updateWebViewBounds(bounds.first, bounds.second - shownPx - bottomPx)
            }
        }
    }

    val screenBackground = OrNetUi.screenBackground
    // The background is read in the draw phase, so toggling browserTabVisible repaints without
    // recomposing this box.
    Box(
        modifier = modifier
            .fillMaxSize()
            .drawBehind { if (state.browserTabVisible) drawRect(screenBackground) },
    ) {
        // Full screen drops the status bar padding and keeps only cutout insets. Otherwise stable
        // horizontal insets apply. The scroll-driven offset comes last, after the padding.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .then(if (state.fullScreen) Modifier else Modifier.windowInsetsPadding(OrNetUi.statusBarInsets))
                .windowInsetsPadding(if (state.fullScreen) OrNetUi.cutoutInsets else OrNetUi.stableHorizontalInsets)
                .offset { IntOffset(0, webContentOffsetY()) }
                .onGloballyPositioned { webBounds.value = it.positionInRoot().y.roundToInt() to it.size.height },
        ) {
            // Mirrors the search overlay flag in a separate state. It is written from a
            // LaunchedEffect, so the page view hides only after the composition that shows the
            // overlay.
            val geckoHidden = remember { mutableStateOf(false) }
            LaunchedEffect(state.searchOverlayVisible) {
                geckoHidden.value = state.searchOverlayVisible
            }
            // The factory returns the caller's view as is. The update block reruns when
            // browserTabVisible or geckoHidden changes. INVISIBLE, unlike GONE, keeps the view
            // measured and laid out.
            AndroidView(
                factory = { geckoView },
                modifier = Modifier.fillMaxSize().testTag("browser_gecko_view"),
                update = {
                    it.visibility = if (state.browserTabVisible && !geckoHidden.value) View.VISIBLE else View.INVISIBLE
                },
            )
            // Drawn inside the offset container, so it moves together with the page.
            statusBar()
        }
        Column(modifier = Modifier.fillMaxSize()) {
            if (!state.fullScreen) {
                // Reserves the status bar height. It is tinted with the search bar band colour
                // only when the address bar is at the top; at the bottom it stays transparent.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsTopHeight(OrNetUi.statusBarInsets)
                        .then(
                            if (barAtBottom) Modifier
                            else Modifier.background(colorResource(R.color.searchBarBandColor)),
                        ),
                )
            }
            // The fixed height is padding plus bar, with no scroll term. clipToBounds hides the
            // part of the bar that its offset pushes above this box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(topPadding + if (state.topBarVisible && !barAtBottom) bar1Height else 0.dp)
                    .clipToBounds(),
            ) {
                if (state.topBarVisible && !barAtBottom) {
                    // The offset is the strip height plus the negative scroll shift. With
                    // topPaddingPx 40 and a scroll of 60, the bar draws 20 px above its slot top
                    // and is clipped.
                    BrowserAddressBar(
                        state,
                        actions,
                        Modifier
                            .fillMaxWidth()
                            .requiredHeight(bar1Height)
                            .offset { IntOffset(0, topPaddingPx + topBarOffsetY()) }
                            .graphicsLayer { alpha = topBarAlpha.value }
                            .onSizeChanged { state.addressBarHeightPx = it.height }
                            .testTag("browser_top_bar"),
                        bottomBarVisible,
                        true,
                        shouldDismiss,
                    )
                }
            }
            // Two layouts for the content. With the address bar at the bottom, it pads for the bar
            // and the navigation and slides with the bottom offset. Otherwise it shrinks by the
            // animated navigation height and scrolls up with the top bar.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(OrNetUi.horizontalInsets)
                    .then(
                        if (bottomAddressBar) {
                            // The bottom padding uses the full static bar heights. The offset then
                            // moves the whole area down by up to that reach as the chrome scrolls
                            // away.
                            Modifier
                                .padding(bottom = bar1Height + if (state.bottomBarVisible) bar2Height else 0.dp)
                                .offset { IntOffset(0, bottomChromeOffsetY()) }
                        } else {
                            // Custom layout so the animated navigation height is read during
                            // measuring. This resizes the content per frame without recomposition.
                            Modifier
                                .layout { measurable, constraints ->
                                    // Leave room for the (animated) bottom navigation.
                                    val reservedPx = bottomNavAnim.value.roundToPx()
                                    // Unbounded height is passed through unchanged, because
                                    // subtracting from an infinite maximum has no meaning.
                                    val maxHeight = if (constraints.hasBoundedHeight) {
                                        (constraints.maxHeight - reservedPx).coerceAtLeast(0)
                                    } else {
                                        constraints.maxHeight
                                    }
                                    // minHeight is clamped to the reduced maximum, because
                                    // Constraints require min not to exceed max. A 2000 minimum
                                    // with a 1850 maximum becomes 1850.
                                    val placeable = measurable.measure(
                                        constraints.copy(
                                            minHeight = minOf(constraints.minHeight, maxHeight),
                                            maxHeight = maxHeight,
                                        ),
                                    )
                                    layout(placeable.width, placeable.height) { placeable.place(0, 0) }
                                }
                                .offset { IntOffset(0, topBarOffsetY()) }
                        },
                    ),
            ) {
                // The last argument passes bottomAddressBar, so the progress bar anchors to the
                // bottom edge only when the address bar is in the bottom stack.
                BrowserContent(state, actions, browserContentTop, browserContentBottom, bottomAddressBar)
            }
        }

        val homeVisible = state.homeVisible
        // homeContent stays composed at all times. When hidden, it is measured but not placed,
        // drawn at alpha 0 and stripped of semantics, so tests and accessibility do not reach it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = topPadding)
                .graphicsLayer { alpha = if (state.homeVisible) 1f else 0f }
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // The placement reads state.homeVisible inside the layout block, so toggling
                    // home only reruns placement. The semantics branch, by contrast, uses the
                    // value captured at composition.
                    layout(placeable.width, placeable.height) {
                        if (state.homeVisible) placeable.place(0, 0)
                    }
                }
                .then(if (homeVisible) Modifier else Modifier.clearAndSetSemantics {})
                .testTag("browser_home_layout"),
        ) {
            homeContent()
        }

        // The stack exists when either the navigation or the bottom address bar needs it, and it
        // is aligned to the bottom edge.
        if (state.bottomBarVisible || bottomAddressBar) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    // The stack rests on the bottom edge (no bar height is added) and slides down
                    // by the animated bottom offset; it is lifted above the keyboard except on home,
                    // where the home screen lifts its own search bar.
                    .offset {
                        BrowserShellLambda12(
                            bottomAddressBar,
                            {
                                // With topBarPx 168 and no scroll, the bar is fully shown: 0 - 168
                                // + 168 = 168. A scroll of 100 gives an offset of 100 and a shown
                                // height of 68, so 100 - 68 + 168 = 200.
                                bottomChromeOffsetY() - bottomAddressBarShownPx() + topBarPx
                            },
                            state,
                            { 0 },
                            bottomBarOffset,
                            true,
                        )(this) as IntOffset
                    }
                    .onSizeChanged { state.bottomChromeHeightPx = it.height },
            ) {
                // Strips appear with the bottom bar, except on the home screen when the address
                // bar is at the bottom.
                if (state.bottomBarVisible && (!barAtBottom || !state.homeVisible)) {
                    ConnectionStrips(state, actions)
                }
                if (bottomAddressBar) {
                    // This is the same test tag and the same addressBarHeightPx field as the top
                    // bar. The two bars are never composed together, because one needs barAtBottom
                    // and the other needs it false.
                    BrowserAddressBar(
                        state,
                        actions,
                        Modifier
                            .fillMaxWidth()
                            .requiredHeight(bar1Height)
                            .onSizeChanged { state.addressBarHeightPx = it.height }
                            .testTag("browser_top_bar"),
                        bottomBarVisible,
                        true,
                        shouldDismiss,
                    )
                }
                if (state.bottomBarVisible && state.navVisible) {
                    navContent()
                }
            }
        }

        // A full-screen click catcher with no ripple. It is composed after the content and the
        // bottom stack, so it covers them, while the menu and slots composed later stay above it.
        if (state.menuFrameVisible) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = actions.onMenuFrameClick,
                    )
                    .testTag("browser_menu_frame"),
            )
        }

        val panelPadding = dimen(SettingsR.dimen.size_medium)
        // The menu panel sits at the bottom-end, above the navigation height and, when present,
        // above the bottom address bar. Its width adds the panel padding that is then removed on
        // the end side.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .windowInsetsPadding(OrNetUi.horizontalInsets)
                .padding(bottom = bar2Height + if (bottomAddressBar) bar1Height else 0.dp)
                .width(dimen(SettingsR.dimen.size_panel_medium) + panelPadding)
                .padding(end = panelPadding),
            contentAlignment = Alignment.BottomEnd,
        ) {
            menuContent()
        }

        // Records this box's root position so that BrowserShellLambda16 can turn root-space
        // anchors into local offsets during layout.
        val siteMenuOrigin = remember { mutableStateOf(Offset.Zero) }
        val siteMenuWidth = dimen(SettingsR.dimen.size_panel_medium)
        Box(
            modifier = Modifier
                .fillMaxSize()
                .windowInsetsPadding(OrNetUi.horizontalInsets)
                .then(
                    if (barAtBottom) {
                        Modifier
                            .windowInsetsPadding(OrNetUi.statusBarInsets)
                            .padding(start = panelPadding, end = panelPadding)
                    } else {
                        // With the bar at the top, the box stops above the navigation. With it at
                        // the bottom, it starts below the status bar instead.
                        Modifier.padding(start = panelPadding, end = panelPadding, bottom = bar2Height)
                    },
                )
                .onGloballyPositioned { siteMenuOrigin.value = it.positionInRoot() }
                // Anchor the site menu next to the address bar, above it when the bar is at the bottom.
                // Above the anchor: with anchor.y 1800, height 400 and a 4 px gap, y is 1396.
                .layout(BrowserShellLambda16(state, siteMenuWidth, barAtBottom, siteMenuOrigin)),
        ) {
            bottomBar()
        }
        // These slots are composed last in the outer Box, so they draw over every layer above, in
        // this order.
        topBarLeading()
        overlayContent()
        // Receives the total bottom chrome height: navigation plus the address bar when it sits at
        // the bottom.
        bottomInset(bar2Height + if (bottomAddressBar) bar1Height else 0.dp)
        connectionStrip()
        connectionStripFallback()
    }
}

/**
 * Fills its parent and shows nothing unless browserTabVisible. The layers inside follow
 * composition order: progress, search overlay, then the status panels.
 */
@Composable
fun BrowserContent(
    state: BrowserShellState,
    actions: BrowserShellActions,
    searchContent: @Composable () -> Unit,
    progressContent: @Composable () -> Unit,
    barAtBottom: Boolean,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        if (state.browserTabVisible) {
            // Four dp tall. It sits at the top edge, or at the bottom edge when the address bar is
            // at the bottom.
            if (state.progressVisible) {
                // The container already moves with the scrolled chrome, so the bar needs no
                // shift of its own.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(4.dp)
                        .align(if (barAtBottom) Alignment.BottomStart else Alignment.TopStart)
                        .graphicsLayer {
                            translationY = 0f
                        }
                ) {
                    progressContent()
                }
            }
            // Fades over 250 ms in each direction. Content stays composed during the exit fade
            // until it finishes.
            AnimatedVisibility(
                visible = state.searchOverlayVisible,
                enter = fadeIn(animationSpec = tween(250)),
                exit = fadeOut(animationSpec = tween(250)),
            ) {
                Box(modifier = Modifier.fillMaxSize()) {
                    searchContent()
                }
            }
            // Each panel fills the area with an opaque background, so if several flags are set,
            // the one composed last covers the others.
            if (state.notReachedVisible) {
                StatusPanel { BrowserShellLambda29(state, 0)() }
            } else Unit
            if (state.notBrowseVisible) {
                StatusPanel { BrowserShellLambda30(actions, 0)() }
            } else Unit
            if (state.noInternetPanelVisible) {
                StatusPanel { NoInternetPanel() }
            } else Unit
            if (state.notConnectedPanelVisible) {
                StatusPanel { BrowserShellLambda30(actions, 1)() }
            } else Unit
        }
    }
}

@Suppress("DEPRECATION")
@Composable
fun StatusPanel(content: @Composable () -> Unit) {
    // The opaque screen background hides the page and the overlays beneath, whatever the content
    // draws.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground),
    ) {
        content()
    }
}

@Suppress("DEPRECATION")
@Composable
fun BrowserShellPreviewBody() {
    val context: Context = LocalContext.current
    // An empty View remembered for the composition, passed as geckoView so the shell can compose
    // without a page engine.
    val view = remember { View(context) }
    val state =
        remember {
            // Sets only display fields and makes the connection strip visible. Every other flag
            // keeps the default from BrowserShellState.
            BrowserShellState().apply {
                iconLetter = "D"
                searchText = "duckduckgo.com"
                torProgressLabel = "Connecting to the Tor network 45%"
                torProgress = 45
                connectionStripVisible = true
            }
        }
    // Every callback is a no-op, so interacting with the preview changes nothing.
    val actions =
        BrowserShellActions(
            onSearchTextChange = {},
            onSearchFocusChange = {},
            onSearchSubmit = {},
            onActionIconClick = {},
            onTorStatusClick = {},
            onCancelClick = {},
            onMenuFrameClick = {},
            onSwitchMode = {},
            onCheckConnection = {},
            onConnectClick = {},
            onConnectionStripClick = {},
            onTroubleshootClick = {},
        )
    // Only the required parameters are given. All optional slots stay empty, and the bottom bar
    // and padding keep their defaults.
    BrowserShell(
        state = state,
        actions = actions,
        geckoView = view,
        homeContent = {},
        navContent = {},
        menuContent = {},
        browserContentTop = {},
        browserContentBottom = {},
    )
}
