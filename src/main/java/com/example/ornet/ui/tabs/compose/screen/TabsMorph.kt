/*
 * Draws the tab-switch transition: a card-shaped overlay that animates a rectangle between a grid
 * cell's bounds and the page rect, and a sheet that fades the page content in and out. Both
 * composables read and write one shared TabsMorphState. The overlay sets flightStarted after two
 * frames, and the sheet waits on that flag in awaitFlight before it toggles barAway and fades
 * while mirroring its alpha into sheetAlpha. decodeTabPreview separately loads a downsampled
 * bitmap on the IO dispatcher.
 */
package com.example.ornet.ui.tabs.compose.screen

import android.graphics.BitmapFactory
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.tabs.compose.state.TabsMorphState
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/** Длительность полёта плашки между ячейкой и страницей. */
const val TABS_MORPH_MS = 300

/** Длительность появления и затухания листа. */
const val TABS_SHEET_FADE_MS = 200

/**
 * The default is null; TabsSheet provides the state only to its pageContent, so reads elsewhere
 * get null.
 */
val LocalTabsMorph = compositionLocalOf<TabsMorphState?> { null }

/**
 * Плашка в полёте между ячейкой сетки и страницей.
 */
@Composable
fun TabsMorphOverlay(
    morph: TabsMorphState,
    morphFinished: () -> Unit,
    pictureFaded: () -> Unit,
) {
    // While composed is false nothing is composed, so neither flight effect is launched.
    if (!morph.composed) return
    // The effects below outlive recompositions, and rememberUpdatedState lets them call the newest
    // callbacks without restarting.
    val onMorphFinished by rememberUpdatedState(morphFinished)
    val onPictureFaded by rememberUpdatedState(pictureFaded)
    val tabId = morph.morphTabId
    val shellSize = morph.shellSize
    val shellRect = Rect(0f, 0f, shellSize.width.toFloat(), shellSize.height.toFloat())
    // Without a page rect the flight uses the whole shell, which is sized by onSizeChanged below.
    val pageRect = morph.pageRect ?: shellRect
    val cardRect = if (tabId != null) morph.cardBounds[tabId] else null
    // When opening, the plate flies from the page into the cell; otherwise it flies from the cell
    // to the page.
    val from = if (morph.opening) pageRect else cardRect
    val to = if (morph.opening) cardRect else pageRect
    // Keyed on tabId, so a new tab gets a fresh Animatable that starts at from, or at Rect.Zero if
    // there is no start.
    val anim = remember(tabId) { Animatable(from ?: Rect.Zero, Rect.VectorConverter) }
    val morphAlpha = remember(tabId) { Animatable(1f) }

    // This restarts when the target rect changes, for example after cardBounds updates, and
    // animateTo then continues from the current value.
    LaunchedEffect(tabId, to) {
        if (tabId == null) return@LaunchedEffect
        // Даём карточкам отрисоваться пару кадров, прежде чем стартует полёт.
        if (!morph.flightStarted) {
            // After the two frames, flightStarted stays set, so later restarts skip the wait;
            // TabsSheet also waits for this flag.
            repeat(2) { withFrameNanos { } }
            morph.flightStarted = true
        }
        // With no starting rect there is nothing to fly, so the morph is finished at once.
        if (from == null) {
            onMorphFinished()
            return@LaunchedEffect
        }
        if (to != null) {
            var finished = false
            anim.animateTo(to, tween(TABS_MORPH_MS, easing = FastOutSlowInEasing)) {
                // Завершаем морф в том же кадре, где плашка дошла до цели.
                if (!finished && value == to) {
                    finished = true
                    onMorphFinished()
                }
            }
            // This covers a run where the per-frame block never saw value equal to to, so the
            // callback still runs once.
            if (!finished) onMorphFinished()
        } else {
            // Ячейки для полёта нет — плашка просто гаснет на месте.
            delay(400L)
            morphAlpha.animateTo(0f, tween(150))
            onMorphFinished()
        }
    }

    // The picture fade runs apart from the flight, dropping the same alpha to 0 over 100 ms before
    // reporting.
    LaunchedEffect(tabId, morph.pictureFading) {
        if (tabId == null || !morph.pictureFading) return@LaunchedEffect
        morphAlpha.animateTo(0f, tween(100))
        onPictureFaded()
    }

    val cardRadiusPx = with(LocalDensity.current) { dimen(R.dimen.size_medium).toPx() }
    // Близость плашки к размеру страницы: 0 — ячейка, 1 — страница.
    val progress = remember(from, to, anim, morph) {
        {
            val start = from ?: Rect.Zero
            val end = to ?: start
            val span = end.width - start.width
            val t = if (span == 0f) 1f else ((anim.value.width - start.width) / span).coerceIn(0f, 1f)
            if (morph.opening) 1f - t else t
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { morph.shellSize = it }
    ) {
        Box(
            modifier = Modifier
                .layout { measurable, _ ->
                    val size = anim.value
                    val placeable = measurable.measure(
                        Constraints.fixed(size.width.roundToInt(), size.height.roundToInt()),
                    )
                    layout(placeable.width, placeable.height) {
                        placeable.placeRelative(size.left.roundToInt(), size.top.roundToInt())
                    }
                }
                .graphicsLayer {
                    alpha = morphAlpha.value
                    // The corner radius shrinks as the plate nears page size; for example, a 16 px
                    // radius at progress 0.25 gives 12 px.
                    shape = RoundedCornerShape(cardRadiusPx * (1f - progress()))
                    clip = true
                }
                .background(OrNetTheme.colors.tabItemBackground)
                .drawBehind {
                    // With no bitmap, only the background colour shows.
                    val bmp = morph.morphBitmap ?: return@drawBehind
                    // Картинка заполняет плашку по ширине и высоте, по горизонтали — по центру.
                    val scale = maxOf(size.width / bmp.width, size.height / bmp.height)
                    val drawW = (bmp.width * scale).roundToInt()
                    val drawH = (bmp.height * scale).roundToInt()
                    drawImage(
                        bmp,
                        dstOffset = IntOffset((size.width.roundToInt() - drawW) / 2, 0),
                        dstSize = IntSize(drawW, drawH),
                    )
                }
                .testTag("tabs_morph_flight"),
        ) {
            Box(
                modifier = Modifier.fillMaxSize().graphicsLayer {
                    // The card chrome fades out as the plate approaches the page.
                    alpha = 1f - progress()
                },
            ) {
                TabCardChrome(true, null)
            }
        }
    }
}

@Composable
fun TabsSheet(
    morph: TabsMorphState,
    onGone: () -> Unit,
    pageContent: @Composable () -> Unit,
) {
    if (!morph.composed) return
    val gone by rememberUpdatedState(onGone)
    val alpha = remember { Animatable(0f) }
    LaunchedEffect(Unit) {
        var wasVisible = false
        // collectLatest cancels a running fade when visibility flips. wasVisible keeps an initial
        // false from fading out or calling gone.
        snapshotFlow { morph.sheetVisible }.collectLatest { visible ->
            if (visible) {
                wasVisible = true
                // The fade starts only once the flight has begun or no tab is morphing.
                awaitFlight(morph)
                // barAway makes the sheet paint screenBackground beneath its content.
                morph.barAway = true
                alpha.animateTo(1f, tween(TABS_SHEET_FADE_MS, easing = LinearEasing)) {
                    // The alpha is mirrored into the shared state on every frame.
                    morph.sheetAlpha = value
                }
            } else if (wasVisible) {
                // Лист гаснет только после того, как был показан.
                wasVisible = false
                awaitFlight(morph)
                morph.barAway = false
                alpha.animateTo(0f, tween(TABS_SHEET_FADE_MS, easing = LinearEasing)) {
                    morph.sheetAlpha = value
                }
                // This is reached only when the fade-out completes; if visibility turns true
                // mid-fade, gone is skipped.
                gone()
            }
        }
    }

    val screenBackground = OrNetUi.screenBackground
    // The lambda makes active be read during placement, so a change relayouts without recomposing.
    val active = remember(morph) { { morph.active } }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawWithContent {
                if (morph.barAway) drawRect(screenBackground)
                drawContent()
            }
            // Лист размещается только в активном состоянии.
            .layout { measurable, constraints ->
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) {
                    // An inactive sheet is measured but not placed, so it is neither drawn nor
                    // hit-tested.
                    if (active()) placeable.place(0, 0)
                }
            }
            .graphicsLayer {
                this.alpha = alpha.value
                clip = true
            }
            .pointerInput(Unit) {}
            .testTag("tabs_sheet"),
    ) {
        CompositionLocalProvider(LocalTabsMorph provides morph) {
            pageContent()
        }
        val warming = remember(morph) { { morph.warming } }
        // Перехватывает касания поверх страницы, пока лист прогревается.
        Box(
            Modifier
                .fillMaxSize()
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    layout(placeable.width, placeable.height) {
                        // The touch cover is placed only while warming is true, so only then does
                        // it sit over the page.
                        if (warming()) placeable.place(0, 0)
                    }
                }
                .pointerInput(Unit) {}
        )
    }
}

/** Ждёт старта полёта либо его отсутствия. */
private suspend fun awaitFlight(morph: TabsMorphState) {
    // first suspends until the condition holds and returns at once if it already does.
    snapshotFlow { morph.flightStarted || morph.morphTabId == null }.first { it }
}

/** Декодирует превью вкладки с уменьшением до [targetSize]; при ошибке — null. */
suspend fun decodeTabPreview(path: String, targetSize: IntSize): ImageBitmap? = withContext(Dispatchers.IO) {
    runCatching {
        // The first pass reads only the image dimensions and allocates no pixels.
        val bounds = BitmapFactory.Options()
        var sampleSize = 1
        bounds.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, bounds)
        val targetWidth = targetSize.width
        if (targetWidth > 0) {
            val targetHeight = targetSize.height
            if (targetHeight > 0) {
                // The sample size doubles while both halved dimensions still reach the target.
                // Example: a 4000x3000 image with a target of 1000x700 passes at 2 (2000x1500) and
                // 4 (1000x750), then stops at 8 because 500 < 1000, giving 4. A target dimension
                // of 0 or less keeps the sample size at 1.
                while (true) {
                    val next = sampleSize * 2
                    if (bounds.outWidth / next < targetWidth || bounds.outHeight / next < targetHeight) break
                    sampleSize = next
                }
            }
        }
        val options = BitmapFactory.Options()
        options.inSampleSize = sampleSize
        // A failed decode yields null, and runCatching turns any exception into null as well.
        BitmapFactory.decodeFile(path, options)?.asImageBitmap()
    }.getOrNull()
}
