package com.example.ornet.ui.tabs.compose.screen

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.R as AppR
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.FaviconLetterTile
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.tabs.compose.state.TabCardUi

/** Horizontal margin between the page edge and the grid. */
private val GRID_MARGIN_HORIZONTAL = 13.dp

/** Space above the first grid row. */
private val GRID_PADDING_TOP = 10.dp

// Inset from the page edge to a card's outer edge: the grid margin plus the per-card horizontal padding.
internal val TAB_GRID_EDGE: Dp
    @Composable get() = GRID_MARGIN_HORIZONTAL + dimen(R.dimen.size_small)

@Composable
fun TabsPage(
    tabs: List<TabCardUi>,
    privateGrid: Boolean,
    onTabClick: (String) -> Unit,
    onTabClose: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Clipping comes before the background so that the background follows the card shape.
    Box(
        modifier
            .fillMaxSize()
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.screenBackground),
        contentAlignment = Alignment.TopStart
    ) {
        // The banner appears only for private browsing with no tabs. A non-private empty list
        // shows an empty grid.
        if (privateGrid && tabs.isEmpty()) {
            PrivateBrowsingBanner(Modifier.align(Alignment.Center))
        } else {
            TabGrid(tabs, onTabClick, onTabClose)
        }
    }
}

/** Private-tab empty state – a raised hand, title and description, semantic theme colours. */
@Composable
private fun PrivateBrowsingBanner(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimen(R.dimen.size_extra_extra_large_increased)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(painter = painterResource(id = AppR.drawable.icc_hand_raise), contentDescription = null)
        Text(
            text = stringResource(id = AppR.string.private_browsing_mode),
            modifier = Modifier.padding(top = dimen(R.dimen.size_large)),
            color = OrNetUi.textColor,
            style = phoneTextStyle(R.dimen.headline_small_text_size)
        )
        Text(
            text = stringResource(id = AppR.string.private_mode_txt_description_port),
            modifier = Modifier.padding(top = dimen(R.dimen.size_large)),
            color = OrNetTheme.colors.directModeText,
            textAlign = TextAlign.Center,
            style = phoneTextStyle(R.dimen.body_large_text_size)
        )
    }
}

/** Grid of tab cards: three columns in landscape, otherwise one per 180dp of width (1–4).
 *  Returns to the top whenever the morph's showing count changes. */
@Composable
private fun TabGrid(
    tabs: List<TabCardUi>,
    onSelect: (String) -> Unit,
    onDismiss: (String) -> Unit
) {
    val configuration = LocalConfiguration.current
    val landscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Landscape always uses three columns. Portrait uses one column per full 180dp, kept between 1
    // and 4: 400dp gives 2, 150dp gives 1, 900dp gives 4.
    val columns = when {
        landscape -> 3
        else -> (configuration.screenWidthDp / 180).coerceIn(1, 4)
    }
    val gridState = rememberLazyGridState()
    val morph = LocalTabsMorph.current
    val showings = morph?.showings ?: 0
    // Starts at -1, which no showing count equals, so the first run always scrolls to the top.
    var scrolledLen by remember { mutableIntStateOf(-1) }
    // The effect also reruns when the tab list changes, but the guard scrolls only when the
    // showing count has changed. A dismissal therefore keeps the scroll position. When the count
    // changes while the list is empty, the count is still recorded, so tabs arriving later do not
    // scroll.
    LaunchedEffect(tabs, showings) {
        if (showings != scrolledLen) {
            scrolledLen = showings
            if (tabs.isNotEmpty()) gridState.scrollToItem(0)
        }
    }
    LazyVerticalGrid(
        columns = GridCells.Fixed(columns),
        modifier =
            Modifier
                .fillMaxSize()
                .padding(horizontal = GRID_MARGIN_HORIZONTAL),
        state = gridState,
        contentPadding = PaddingValues(top = GRID_PADDING_TOP)
    ) {
        // Keyed by tab id, so a dismissed card's slide does not pass to the card that takes its slot.
        items(
            count = tabs.size,
            key = TabGridItems2({ it.tabId }, tabs),
            contentType = TabGridItems4(TabGridItems1, tabs)
        ) { index -> TabGridItems5(tabs, onDismiss, landscape, onSelect).invoke(this, index) }
    }
}

/** Fling speed (per second) past which a released card is closed. */
private val DISMISS_ESCAPE_VELOCITY = 800.dp

/** Slides the card with the finger and closes it when dragged far or flung, else settles. */
@Composable
internal fun SwipeToClose(onClose: () -> Unit, content: @Composable () -> Unit) {
    val offsetState = remember { mutableFloatStateOf(0f) }
    var offset by offsetState
    // Starts at 1 rather than 0 so the threshold and alpha divisions never divide by zero before
    // the first measure.
    val widthState = remember { mutableIntStateOf(1) }
    // The speed is converted at the current density, so the fling threshold is in pixels per
    // second, like the velocity it is compared with.
    val escapePx = with(LocalDensity.current) { DISMISS_ESCAPE_VELOCITY.toPx() }
    val state =
        rememberDraggableState { delta -> offset += delta }

    Box(
        Modifier
            .onSizeChanged(TabsPageSizeLambda(widthState, 0))
            .draggable(
                state = state,
                orientation = Orientation.Horizontal,
                // Past half the width or on a fast fling either way the card closes and slides off,
                // else it springs back.
                onDragStopped = { velocity -> SwipeToCloseAnimation(escapePx, onClose, offsetState, widthState)(velocity) }
            )
            // The layer offset moves only the drawing, so neighbouring grid cells keep their
            // place while a card slides. The card fades with distance in either direction: an
            // offset of -200 on a 400px card gives alpha 0.5, and a full width or more gives 0.
            .graphicsLayer(TabsPageLayoutLambda(offsetState, widthState, 0)),
        contentAlignment = Alignment.TopStart
    ) { content() }
}

/**
 * A grid card: the tab's preview under a title label, with the selection outline and the
 * close button on top. Landscape cards keep a 2.5 width-to-height ratio; portrait cards a
 * fixed preview height. While a morph is active the card reports its bounds to it.
 */
@Composable
internal fun TabCard(
    ui: TabCardUi,
    landscape: Boolean,
    onClick: () -> Unit,
    onClose: (() -> Unit)?
) {
    val shape = RoundedCornerShape(dimen(R.dimen.size_medium))
    val morph = LocalTabsMorph.current
    if (morph != null) {
        // The key covers morph and tabId, so when the card leaves composition or is reused for
        // another tab, the morph drops the bounds stored for the old id.
        DisposableEffect(morph, ui.tabId) {
            TabsPageCardLambda(morph, ui, 0)(this) as DisposableEffectResult
        }
    }
    Box(
        Modifier
            .padding(horizontal = dimen(R.dimen.size_small), vertical = CARD_MARGIN_VERTICAL)
            .fillMaxWidth()
            .then(
                if (landscape) {
                    // The height follows the width: a card 250dp wide is 100dp tall.
                    Modifier.aspectRatio(2.5f)
                } else {
                    Modifier.height(dimen(R.dimen.tabs_page_preview_height))
                }
            )
            .drawWithContent {
                // This sits ahead of clip, background and click, so a hidden card draws nothing at
                // all but still takes layout space and accepts clicks. A null morph counts as not
                // hiding.
                TabsPageCardLambda(morph, ui, 1)(this)
            }
            .clip(shape)
            .background(OrNetTheme.colors.tabItemBackground)
            .clickable(onClick = onClick)
            .testTag(TabsScreenTags.card(ui.tabId)),
        contentAlignment = Alignment.TopStart,
    ) {
        TabPreview(
            tabId = ui.tabId,
            previewPath = ui.previewPath,
            modifier =
                Modifier.fillMaxSize().then(
                    if (morph != null) {
                        // The bounds reported are the preview's, inside the card padding. They are
                        // in root coordinates and reported again whenever the position changes,
                        // such as during a scroll.
                        Modifier.onGloballyPositioned { coords ->
                            TabsPageCardLambda(morph, ui, 2)(coords)
                        }
                    } else {
                        Modifier
                    }
                )
        )
        // The label, the selector and the close button are drawn over the preview and
        // anchor to the card, so the swipe-dismiss slide moves them with it.
        TabCardLabel(this, ui)
        TabCardChrome(ui.selected, onClose, TabsScreenTags.close(ui.tabId))
    }
}

/** A selected card paints a thicker outline around the exact card bounds. */
private val SELECTED_STROKE_WIDTH = 4.dp

/** Gap between the close button and the card's top-right corner. */
private val CLOSE_MARGIN = 10.dp

/**
 * The chrome every [TabCard] carries: the outline when selected, and the close button in the
 * top-right corner, which does nothing when [onClose] is null.
 */
@Composable
fun BoxScope.TabCardChrome(
    selected: Boolean,
    onClose: (() -> Unit)?,
    testTag: String? = null
) {
    if (selected) {
        Box(
            Modifier.matchParentSize()
                .border(
                    SELECTED_STROKE_WIDTH,
                    OrNetTheme.colors.tabItemSelector,
                    RoundedCornerShape(dimen(R.dimen.size_medium))
                )
        )
    }
    // With no close action, an empty lambda kept across recompositions is used, so the button
    // stays enabled but does nothing.
    val onCloseClick: () -> Unit = onClose ?: remember { {} }
    CloseButton(
        onClick = onCloseClick,
        modifier =
            Modifier.align(Alignment.TopEnd)
                .padding(top = CLOSE_MARGIN, end = CLOSE_MARGIN)
                .alpha(0.8f)
                .then(if (testTag != null) Modifier.testTag(testTag) else Modifier),
        size = dimen(R.dimen.size_extra_large)
    )
}

/** The label band at the bottom of a card: favicon tile and title over a tint that fades in from the top. */
@Composable
private fun TabCardLabel(scope: BoxScope, ui: TabCardUi) {
    val tint = OrNetTheme.colors.tabItemSelector
    Row(
        modifier =
            with(scope) { Modifier.align(Alignment.BottomCenter) }
                .fillMaxWidth()
                .height(LABEL_HEIGHT)
                .background(
                    Brush.verticalGradient(
                        *LABEL_TINT_STOPS.map { (stop, alpha) -> stop to tint.copy(alpha = alpha) }.toTypedArray()
                    )
                )
                .padding(start = LABEL_PADDING, top = LABEL_PADDING, end = LABEL_PADDING),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val url = ui.url
        // An empty title gives an empty letter.
        val letter = ui.title.take(1).uppercase()
        FaviconLetterTile(
            url = url,
            letter = letter,
            size = dimen(R.dimen.size_large_increased)
        )
        Spacer(Modifier.width(LABEL_FAVICON_GAP))
        Text(
            text = ui.title,
            modifier = Modifier.weight(1f, fill = false),
            color = OrNetTheme.colors.textHeadingOnPurple,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = phoneTextStyle(R.dimen.label_large_text_size)
        )
    }
}

/** Shows the tab's live capture when there is one, else its stored preview, cropped from the top. */
@Composable
private fun TabPreview(tabId: String, previewPath: String?, modifier: Modifier) {
    val morph = LocalTabsMorph.current
    val previews = morph?.previews
    val inspection = LocalInspectionMode.current
    val sizeState = remember { mutableStateOf(IntSize.Zero) }
    var size by sizeState
    // This cache lookup runs during composition, so an already decoded preview shows on the first
    // frame. A new previewPath starts from a fresh lookup.
    val decoded = remember(previewPath) {
        mutableStateOf<ImageBitmap?>(
            if (previewPath != null && previews != null) previews.decoded(previewPath) else null
        )
    }
    LaunchedEffect(previewPath, size) {
        // Decode the stored preview once the box has been measured. An image found by the lookup,
        // or decoded earlier for this path, is never decoded again.
        if (previews != null) decodeTabPreviewInto(previewPath, inspection, decoded, sizeState, previews)
    }
    // A live capture always takes priority over the stored preview.
    val bitmap = previews?.capture(tabId) ?: decoded.value
    Box(modifier.onSizeChanged { size = it }) {
        if (bitmap != null) {
            Image(
                bitmap = bitmap,
                contentDescription = null,
                modifier =
                    Modifier.fillMaxSize().drawWithContent {
                        // Only the image is hidden, so the card background still shows through.
                        if (morph?.hidesPreview(tabId) != true) drawContent()
                    },
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.Crop
            )
        }
    }
}

/** Breathing room between the label row and its card edge. */
private val LABEL_PADDING = 10.dp

/** Vertical space around every grid card. */
private val CARD_MARGIN_VERTICAL = 9.dp

/** Position-to-alpha stops of the label's tint gradient. */
private val LABEL_TINT_STOPS =
    arrayOf(
        0f to 0.0f,
        0.25f to 0.29f,
        0.50f to 0.55f,
        0.75f to 0.78f,
        1f to 0.88f
    )

/** Height of [TabCardLabel]'s band. */
private val LABEL_HEIGHT = 52.dp

/** Gap between the favicon tile and the tab title in [TabCardLabel]. */
private val LABEL_FAVICON_GAP = 6.dp
