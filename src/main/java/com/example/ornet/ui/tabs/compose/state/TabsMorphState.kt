/*
 * Snapshot-backed state for the card-to-page morph: sheet and warm-up flags, the morphing tab's
 * id, bitmap and target rect, and per-card bounds. reportCard ignores reports unless active, which
 * holds while warming, while the sheet is visible or while a morph tab is set. hidesPreview is
 * true only for the card whose id equals morphTabId, so it is false for every card when none is
 * set.
 */
package com.example.ornet.ui.tabs.compose.state

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntSize

/**
 * Card->page morph bookkeeping. Card bounds are only written when they change.
 */
class TabsMorphState {
	/**
	 * Plain var rather than snapshot state, so writing it triggers no recomposition.
	 */
	var sheetSkipped = false
	var composed by mutableStateOf(false)
	var showings by mutableIntStateOf(0)
	var warming by mutableStateOf(false)
	var sheetVisible by mutableStateOf(false)
	var morphTabId by mutableStateOf<String?>(null)
	var morphBitmap by mutableStateOf<ImageBitmap?>(null)
	var pageRect by mutableStateOf<Rect?>(null)
	var shellSize by mutableStateOf(IntSize.Zero)
	var opening by mutableStateOf(true)
	var flightStarted by mutableStateOf(false)
	var barAway by mutableStateOf(false)
	var barsPictured by mutableStateOf(false)
	// Starts at 0f
	var sheetAlpha by mutableFloatStateOf(0f)
	var pictureFading by mutableStateOf(false)
	// Last reported bounds per tab id, only recorded while [active]
	val cardBounds = mutableStateMapOf<String, Rect>()
	val previews = TabPreviewStore()

	val active get() = warming || sheetVisible || morphTabId != null

	fun reportCard(tabId: String, rect: Rect) {
		if (!active) return
		// A card that reports the same bounds every frame causes no map write after the first.
		if (cardBounds[tabId] != rect) {
			cardBounds[tabId] = rect
		}
	}

	fun hidesPreview(tabId: String): Boolean = morphTabId == tabId
}
