package com.example.ornet.ui.compose

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.text.input.internal.coerceIn
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.containsInclusive
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.AndroidParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.TypefaceDirtyTrackerLinkedList
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import com.example.ornet.ui.compose.theme.OrNetTextStyles

/**
 * Shared body of four-argument lambdas; [classId] selects the value row text (0),
 * the selection touch handler (1), the typeface resolver (2) or the SQLite cursor factory (other).
 */
class SettingsRowsKtExternalSyntheticLambda16(val captured: Any?, val classId: Byte) :
    Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * classId decides how every argument is cast. Arguments of another form throw
     * ClassCastException.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val style = captured as SettingsRowStyle
                val scope = first as AnimatedContentScope
                val text = second as String
                val composer = third as Composer
                var changed = fourth as Int
                // text is the second argument, so its change state lives in bits 4-5: 16 means
                // unchanged and 32 means changed.
                if ((changed and 0x30) == 0) {
                    changed = changed or if (!composer.changed(text)) 16 else 32
                }
                if (composer.shouldExecute((changed and 0x91) != 144, changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1342706209, changed, -1,
                            "com.example.ornet.ui.compose.SettingsValueRow.<anonymous>.<anonymous> (SettingsRows.kt:154)"
                        )
                    }
                    // Shifting right by 3 moves text's bits from 4-5 into Text's first-parameter
                    // slot, bits 1-2; for example, 32 becomes 4. The style's size overrides the
                    // row-value font size.
                    Text(
                        text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        OrNetTextStyles.getRowValue(composer, 6)
                            .merge(TextStyle(fontSize = style.valueTextSize)),
                        composer, (changed shr 3) and 0xe, 0, 131070
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val manager = captured as SelectionManager
                val isDown = first as Boolean
                val coordinates = second as LayoutCoordinates
                val offset = third as Offset
                val adjustment = fourth as SelectionAdjustment
                val size = coordinates.size
                // These are the layout's own bounds, from the origin to its measured size.
                val rect = Rect(0.0f, 0.0f, size.width.toFloat(), size.height.toFloat())
                // Positions outside the layout are clamped to its bounds before conversion.
                val position = manager.convertToContainerCoordinates(
                    coordinates,
                    if (rect.containsInclusive(offset)) offset else offset.coerceIn(rect)
                )
                // An unspecified position leaves all selection state untouched.
                if (position.isSpecified) {
                    manager.isInTouchMode = isDown
                    // Clearing the previous layout keeps this update from building on the prior
                    // selection layout.
                    manager.previousSelectionLayout = null
                    manager.updateSelection(position, Offset.Unspecified, false, adjustment)
                    // The selection takes focus, and the toolbar stays hidden for this gesture.
                    manager.focusRequester.requestFocus()
                    manager.showToolbar = false
                    manager.isLongPressOrClickSelection = true
                }
                return Unit
            }
            2 -> {
                val intrinsics = captured as AndroidParagraphIntrinsics
                val family = first as FontFamily?
                val weight = second as FontWeight
                val fontStyle = third as FontStyle
                val synthesis = fourth as FontSynthesis
                val state = intrinsics.fontFamilyResolver.resolve(family, weight, fontStyle, synthesis)
                val typeface: Typeface
                // Immutable results are used directly. Any other result is wrapped in a tracker
                // prepended to resolvedTypefaces, so the chain holds every typeface that may still
                // change.
                if (state !is TypefaceResult.Immutable) {
                    val tracker = TypefaceDirtyTrackerLinkedList(state, intrinsics.resolvedTypefaces)
                    intrinsics.resolvedTypefaces = tracker
                    typeface = tracker.typeface
                } else {
                    typeface = state.value as Typeface
                }
                return typeface
            }
            else -> {
                // Arguments are bound into the framework query before the cursor is built on it. A
                // null sqliteQuery throws NullPointerException.
                val query = captured as SupportSQLiteQuery
                val database = first as SQLiteDatabase?
                val driver = second as SQLiteCursorDriver?
                val editTable = third as String?
                val sqliteQuery = fourth as SQLiteQuery?
                query.bindTo(FrameworkSQLiteProgram(sqliteQuery!!))
                return SQLiteCursor(driver, editTable, sqliteQuery)
            }
        }
    }
}
