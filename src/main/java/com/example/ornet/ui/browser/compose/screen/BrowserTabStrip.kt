/*
 * Draws a horizontal browser tab strip and a snapshot cover used while switching tabs.
 * BrowserTabStrip turns off Material ripples and passes everything to TabStrip. TabStrip splits
 * the free width evenly among tabs within a min/max range and animates both the width and the tab
 * count. It also keeps the selected tab in view and fades the list edges when more tabs are
 * scrolled off. Each row is drawn by StripTab, which paints the selected tab's outline from
 * tabShape and lays out a favicon, a FadingTitle and an optional close button; StripDivider
 * separates neighbouring unselected tabs. TabSwitchCover stands apart: it paints a bitmap over the
 * page, fades it out when fading turns true, and then calls onHidden.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Text
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

import com.sellalin.settingmodule.R.dimen as dimenRes
import com.example.ornet.R.color as colorRes
import com.example.ornet.R.string as stringRes
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.FaviconLetterTile
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.tabs.compose.state.TabCardUi

const val TAB_STRIP_MIN_WIDTH_DP = 600
const val TAB_SWITCH_ENGINE_WAIT_MS = 1000L
const val TAB_SWITCH_PICTURES = 4
const val TAB_SWITCH_PICTURE_WAIT_MS = 150L
const val TAB_SWITCH_SETTLE_MS = 100L

@Composable
fun BrowserTabStrip(
    tabs: List<TabCardUi>,
    onTabClick: (String) -> Unit,
    onTabClose: (String) -> Unit,
    onNewTab: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A null ripple configuration turns off Material ripples for everything inside the strip,
    // including the new-tab IconButton.
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        TabStrip(
            tabs = tabs,
            onTabClick = onTabClick,
            onTabClose = onTabClose,
            onNewTab = onNewTab,
            modifier = modifier
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun TabStrip(
    tabs: List<TabCardUi>,
    onTabClick: (String) -> Unit,
    onTabClose: (String) -> Unit,
    onNewTab: () -> Unit,
    modifier: Modifier = Modifier
) {
    // All sizes come from the setting module's dimension resources. The new-tab button and the
    // strip height share the same size.
    val tabHeight = dimen(dimenRes.size_extra_extra_extra_large)
    val attachedMinWidth = dimen(dimenRes.size_block_large)
    val attachedMaxWidth = dimen(dimenRes.size_panel_medium)
    val newTabButtonSize = dimen(dimenRes.size_extra_extra_extra_large)
    val contentPadding = dimen(dimenRes.size_small)
    val edgeFadeWidth = dimen(dimenRes.size_extra_large)
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .background(OrNetUi.screenBackground)
            .windowInsetsPadding(OrNetUi.statusBarInsets)
            .windowInsetsPadding(OrNetUi.horizontalInsets)
            .height(tabHeight)
            .testTag("browser_tab_strip")
    ) {
        // Пока пришёл пустой список, показываем прежний. Если единственную вкладку сменила другая,
        // запоминаем новый id → исходный, чтобы у элемента списка остался прежний ключ.
        val lastRows = remember { arrayOf(tabs) }
        // Entries are only ever added, never removed. Chaining keeps the first id: if tab A is
        // replaced by B, B maps to A; if B is then replaced by C, C looks up B's entry and also
        // maps to A.
        val idMap = remember { hashMapOf<String, String>() }
        // If the very first composition gets an empty list, lastRows also holds that empty list,
        // so rows is empty and nothing is drawn.
        val rows = if (tabs.isEmpty()) lastRows[0] else tabs
        val previous = lastRows[0]
        // This only applies when a single tab is shown both before and after, for example when the
        // only tab is closed and a new one takes its place. The item keeps its key, so the list
        // does not animate one item out and another in.
        if (rows.size == 1 && previous.size == 1 && rows[0].tabId != previous[0].tabId) {
            idMap[rows[0].tabId] = idMap[previous[0].tabId] ?: previous[0].tabId
        }
        lastRows[0] = rows

        // Вкладки делят поровну место без кнопки «новая вкладка» и краёв, в пределах min…max.
        val buttonAndEdge = newTabButtonSize + contentPadding * 2
        // Example: maxWidth 800dp, button 48dp and padding 8dp give 64dp of fixed space, so three
        // tabs get 736/3 ≈ 245.3dp each before clamping. coerceAtLeast(1) prevents a division by
        // zero when rows is empty.
        val idealWidth = (maxWidth - buttonAndEdge) / rows.size.coerceAtLeast(1)
        val targetTabWidth = idealWidth.coerceIn(attachedMinWidth, attachedMaxWidth)
        val tabWidth by animateDpAsState(
            targetValue = targetTabWidth,
            animationSpec = tween(durationMillis = 160),
            label = "tabWidth"
        )
        // The count is animated as a float so that the list width below grows and shrinks together
        // with the width animation instead of jumping.
        val tabCount by animateFloatAsState(
            targetValue = rows.size.toFloat(),
            animationSpec = tween(durationMillis = 160),
            label = "tabCount"
        )
        // Ширина списка следует за анимацией, но не шире места до кнопки.
        val groupWidth = (tabWidth * tabCount + contentPadding * 2).coerceAtMost(maxWidth - newTabButtonSize)
        val listState = rememberLazyListState()
        val selectedId = rows.firstOrNull { it.selected }?.tabId
        // Все вкладки целевой ширины помещаются без прокрутки.
        val fitsWithoutScroll = targetTabWidth * rows.size + contentPadding * 2 <= maxWidth - newTabButtonSize
        // При добавлении выбранной вкладки в конец сразу прокручиваем к ней.
        val prevTabCount = remember { intArrayOf(rows.size) }
        if (rows.size > prevTabCount[0]) {
            val last = rows.lastOrNull()
            if (last != null && last.selected && !fitsWithoutScroll) {
                // requestScrollToItem jumps without animation on the next layout, so a new
                // selected tab at the end shows up at once.
                listState.requestScrollToItem(rows.lastIndex)
            }
        }
        prevTabCount[0] = rows.size
        // Докручиваем выбранную вкладку до видимой области.
        LaunchedEffect(selectedId, rows.size) {
            val idx = rows.indexOfFirst { it.tabId == selectedId }
            if (idx < 0 || fitsWithoutScroll) return@LaunchedEffect
            val info = listState.layoutInfo
            val first = info.visibleItemsInfo.firstOrNull() ?: return@LaunchedEffect
            // Items that are off screen have no layout info, so their position is estimated on the
            // assumption that every item is as wide as the first visible one. Example: first
            // visible index 2 at offset -30 with size 200 and idx 5 give itemStart 570 and itemEnd
            // 770. With viewportEndOffset 700, delta is 70 and the list scrolls forward 70px.
            val itemStart = first.offset + (idx - first.index) * first.size
            val itemEnd = itemStart + first.size
            val delta = when {
                // A negative delta scrolls backward far enough to bring the tab's start edge to
                // the viewport start.
                itemStart < info.viewportStartOffset -> itemStart - info.viewportStartOffset
                itemEnd > info.viewportEndOffset -> itemEnd - info.viewportEndOffset
                else -> return@LaunchedEffect
            }
            listState.animateScrollBy(delta.toFloat(), tween(durationMillis = 120))
        }

        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            LazyRow(
                modifier = Modifier
                    .width(groupWidth)
                    .fillMaxHeight()
                    .graphicsLayer {
                        // Offscreen compositing makes the DstIn gradients below fade only the
                        // list's own pixels, not the background behind it. When nothing can
                        // scroll, no fade is drawn, so Auto is enough.
                        compositingStrategy = if (listState.canScrollBackward || listState.canScrollForward) {
                            CompositingStrategy.Offscreen
                        } else {
                            CompositingStrategy.Auto
                        }
                    }
                    // Края списка растворяются, если за ними есть ещё вкладки.
                    .drawWithContent {
                        drawContent()
                        val fadePx = edgeFadeWidth.toPx()
                        // With DstIn, the content keeps the gradient's alpha. Going from
                        // transparent to black over fadePx therefore fades the first fadePx pixels
                        // of the left edge to nothing.
                        if (listState.canScrollBackward) {
                            drawRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(Color.Transparent, Color.Black),
                                    startX = 0f,
                                    endX = fadePx
                                ),
                                blendMode = BlendMode.DstIn
                            )
                        }
                        // This is the mirror of the left fade, applied over the last fadePx pixels
                        // of the right edge.
                        if (listState.canScrollForward) {
                            drawRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(Color.Black, Color.Transparent),
                                    startX = size.width - fadePx,
                                    endX = size.width
                                ),
                                blendMode = BlendMode.DstIn
                            )
                        }
                    },
                state = listState,
                contentPadding = PaddingValues(horizontal = contentPadding)
            ) {
                // The key is the mapped original id when one exists, so a tab that replaced the
                // only tab keeps that tab's item identity.
                itemsIndexed(
                    items = rows,
                    key = { _, tab -> idMap[tab.tabId] ?: tab.tabId }
                ) { index, tab ->
                    // Разделитель только между двумя неактивными вкладками.
                    val showDivider = index > 0 &&
                        !tab.selected && !rows[index - 1].selected
                    // New items appear without a fade-in. Moves and removals take 160ms, the same
                    // as the width and count animations.
                    val tabSlotModifier = Modifier.animateItem(
                        fadeInSpec = null,
                        placementSpec = tween(durationMillis = 160),
                        fadeOutSpec = tween(durationMillis = 160)
                    )
                    StripTab(
                        tab = tab,
                        width = tabWidth,
                        showDivider = showDivider,
                        onClick = { onTabClick(tab.tabId) },
                        onClose = { onTabClose(tab.tabId) },
                        modifier = tabSlotModifier
                    )
                }
            }
            // The negative offset pulls the button back over the list's trailing content padding.
            Box(
                modifier = Modifier.offset(x = -contentPadding),
                contentAlignment = Alignment.Center
            ) {
                // Разделитель перед кнопкой — только если последняя вкладка не активна.
                if (rows.lastOrNull()?.selected == false) {
                    StripDivider(modifier = Modifier.align(Alignment.CenterStart))
                }
                IconButton(
                    onClick = onNewTab,
                    modifier = Modifier
                        .size(newTabButtonSize)
                        .testTag("browser_tab_strip_new_tab")
                ) {
                    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                }
            }
        }
    }
}

// Контур выбранной вкладки: скруглённый верх и вогнутые скругления у основания по обе стороны.
private fun tabShape(totalW: Float, totalH: Float, topRadius: Float, bottomRadius: Float): Path =
    Path().apply {
        // The outline starts bottomRadius to the left of the tab, on its bottom edge, so the
        // flared foot reaches outside the tab's own bounds.
        moveTo(-bottomRadius, totalH)
        // This is a concave quarter arc around the centre (-r, H-r). It sweeps from 90° back to
        // 0°, going from (-r, H) up to (0, H-r).
        arcTo(
            rect = Rect(-2f * bottomRadius, totalH - 2f * bottomRadius, 0f, totalH),
            startAngleDegrees = 90f, sweepAngleDegrees = -90f, forceMoveTo = false
        )
        lineTo(0f, topRadius)
        // This is the convex top-left corner, going from (0, topRadius) to (topRadius, 0).
        arcTo(
            rect = Rect(0f, 0f, 2f * topRadius, 2f * topRadius),
            startAngleDegrees = 180f, sweepAngleDegrees = 90f, forceMoveTo = false
        )
        lineTo(totalW - topRadius, 0f)
        // This is the convex top-right corner, going from (W-topRadius, 0) down to (W, topRadius).
        arcTo(
            rect = Rect(
                totalW - 2f * topRadius, 0f,
                totalW, 2f * topRadius
            ),
            startAngleDegrees = 270f, sweepAngleDegrees = 90f, forceMoveTo = false
        )
        lineTo(totalW, totalH - bottomRadius)
        // This is the concave right foot, mirroring the left one. It ends at (W+r, H), and close()
        // then runs along the bottom edge back to the start.
        arcTo(
            rect = Rect(
                totalW, totalH - 2f * bottomRadius,
                totalW + 2f * bottomRadius, totalH
            ),
            startAngleDegrees = 180f, sweepAngleDegrees = -90f, forceMoveTo = false
        )
        close()
    }

/**
 * Снимок страницы поверх браузера при переключении вкладок. Когда [fading] становится true,
 * снимок плавно исчезает, после чего вызывается [onHidden].
 */
@Composable
fun TabSwitchCover(
    bitmap: ImageBitmap?,
    fading: Boolean,
    onHidden: () -> Unit
) {
    // When there is no bitmap, nothing is composed and no fade runs.
    if (bitmap == null) return
    // rememberUpdatedState lets the running effect call the latest onHidden without restarting
    // when the lambda changes.
    val onHiddenState = rememberUpdatedState(onHidden)
    // The Animatable is keyed on the bitmap, so each new snapshot starts fully opaque.
    val holdContent = remember(bitmap) { Animatable(1f) }
    // The effect restarts when the bitmap or fading changes. A restart cancels any fade already in
    // progress.
    LaunchedEffect(bitmap, fading) {
        if (!fading) return@LaunchedEffect
        holdContent.animateTo(0f, tween(durationMillis = 100))
        // This runs only after the fade finishes. A cancelled animation throws before reaching it,
        // so onHidden is skipped in that case.
        onHiddenState.value()
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = holdContent.value }
            .drawBehind {
                // The image is drawn at the top-left corner at its own pixel size, without scaling
                // it to the box.
                drawImage(bitmap)
            }
    )
}

@Composable
private fun StripTab(
    tab: TabCardUi,
    width: Dp,
    showDivider: Boolean,
    onClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier
) {
    val tabRadius = dimen(dimenRes.size_small_increased)
    val bottomCoreYGap = dimen(dimenRes.size_extra_small)
    val tabContentPadding = dimen(dimenRes.size_small)
    val overlayColor = colorResource(colorRes.searchBarBandColor)
    val titleColor = if (tab.selected) OrNetUi.textColor else OrNetUi.descriptionColor
    val animatedTitleColor by animateColorAsState(
        targetValue = titleColor,
        animationSpec = tween(durationMillis = 120),
        label = "tabTitle"
    )
    // Кнопка закрытия только у выделенной либо когда ширина достаточна.
    val showClose = tab.selected || width >= dimen(dimenRes.size_block_extra_large)
    Box(
        modifier = modifier
            .width(width)
            .fillMaxHeight()
            // Фон-форма рисуется только у выделенной вкладки, со сдвигом вниз на верхний отступ.
            .drawBehind {
                // Only the selected tab gets the filled outline; the others are drawn with no
                // background shape.
                if (!tab.selected) return@drawBehind
                val bottomRadius = bottomCoreYGap.toPx()
                // The outline is shifted down by bottomCoreYGap, and its height is reduced by the
                // same amount, so its bottom lines up with the box bottom. The foot flare radius
                // passed in is tabContentPadding.
                drawContext.transform.translate(0f, bottomRadius)
                try {
                    drawPath(
                        path = tabShape(size.width, size.height - bottomRadius, tabRadius.toPx(), tabContentPadding.toPx()),
                        color = overlayColor
                    )
                } finally {
                    // The shift is undone in finally so that later drawing in this scope is not
                    // offset, even if drawPath throws.
                    drawContext.transform.translate(-0f, -bottomRadius)
                }
            }
            .padding(top = bottomCoreYGap)
            .clipToBounds(),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(topStart = tabRadius, topEnd = tabRadius))
                .selectable(
                    selected = tab.selected,
                    onClick = onClick,
                    role = Role.Tab
                )
                .padding(start = dimen(dimenRes.size_medium), end = dimen(dimenRes.size_extra_small)),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            FaviconLetterTile(
                url = tab.url,
                letter = tab.title.take(1).uppercase(),
                size = dimen(dimenRes.size_large_increased)
            )
            Spacer(modifier = Modifier.width(dimen(dimenRes.size_small)))
            // The weight lets the title take the space left over, so the favicon and close button
            // keep their fixed sizes.
            FadingTitle(
                text = tab.title,
                color = animatedTitleColor,
                modifier = Modifier.weight(1f)
            )
            if (showClose) {
                CloseButton(
                    onClick = onClose,
                    modifier = Modifier.padding(horizontal = dimen(dimenRes.size_extra_small)),
                    contentDescription = stringResource(stringRes.close_tab),
                    buttonSize = dimen(dimenRes.size_extra_large)
                )
            }
        }
        // Разделитель слева от вкладки, по центру по вертикали.
        if (showDivider) {
            // The divider is drawn after the Row, so it sits on top of the tab's left edge.
            StripDivider(modifier = Modifier.align(Alignment.CenterStart))
        }
    }
}

// Однострочный заголовок: при переполнении правый край растворяется, а не обрезается многоточием.
@Composable
private fun FadingTitle(text: String, color: Color, modifier: Modifier) {
    val fadeWidth = dimen(dimenRes.size_extra_large)
    // This flag is set from the text layout result. The fade is applied on the next draw after a
    // layout finds overflow.
    var overflowing by remember { mutableStateOf(false) }
    val style = phoneTextStyle(dimenRes.body_medium_text_size)
    Text(
        text = text,
        modifier = modifier
            .graphicsLayer {
                // Offscreen compositing is needed only while the fade is drawn, so that DstIn
                // affects just the text pixels.
                compositingStrategy = if (overflowing) CompositingStrategy.Offscreen else CompositingStrategy.Auto
            }
            .drawWithContent {
                drawContent()
                if (overflowing) {
                    val fadePx = fadeWidth.toPx()
                    drawRect(
                        brush = Brush.horizontalGradient(
                            colors = listOf(Color.Black, Color.Transparent),
                            startX = size.width - fadePx,
                            endX = size.width
                        ),
                        blendMode = BlendMode.DstIn
                    )
                }
            },
        color = color,
        overflow = TextOverflow.Clip,
        softWrap = false,
        maxLines = 1,
        onTextLayout = { overflowing = it.hasVisualOverflow },
        style = style
    )
}

// Короткий вертикальный разделитель между вкладками.
@Composable
private fun StripDivider(modifier: Modifier) {
    // The divider's height matches the favicon tile size, size_large_increased, so it stays
    // shorter than the tab.
    Box(
        modifier = modifier
            .width(dimen(dimenRes.line_thin))
            .height(dimen(dimenRes.size_large_increased))
            .background(OrNetTheme.colors.divider)
    )
}
