package com.example.ornet.ui.connecting.compose.screen

import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.modifiers.TextAutoSizeLayoutScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit

/**
 * Picks a caption font size as a percentage of [fontSize], trying the largest first.
 *
 * 1. 100% down to 85% in steps of 5: the text must fit on a single line with no visual
 *    overflow.
 * 2. 100% down to 70% in steps of 5: the text may take up to two lines.
 * 3. 100% down to 70% in steps of 5: up to two lines, with breaks inside words allowed.
 *
 * Word-integrity rule: in passes 1 and 2, a line break must not separate two
 * letter/digit characters (e.g. "sol\ndate"). If no pass finds a size, 70% is used.
 */
data class CaptionAutoSize(
    val fontSize: TextUnit,
) : TextAutoSize {

    override fun TextAutoSizeLayoutScope.getFontSize(
        constraints: Constraints,
        text: AnnotatedString,
    ): TextUnit {
        // The receiver is captured so that fits can call performLayout.
        val layoutScope = this
        val percentage = (100 downTo 85 step 5).firstNotNullOfOrNull { size ->
            if (fits(layoutScope, constraints, text, size, maxLines = 1, skipWordCheck = false)) size else null
        } ?: (100 downTo 70 step 5).firstNotNullOfOrNull { size ->
            if (fits(layoutScope, constraints, text, size, maxLines = 2, skipWordCheck = false)) size else null
        } ?: (100 downTo 70 step 5).firstNotNullOfOrNull { size ->
            if (fits(layoutScope, constraints, text, size, maxLines = 2, skipWordCheck = true)) size else null
        } ?: 70
        // For example, 20.sp at 85% gives 17.sp.
        return fontSize * (percentage / 100f)
    }

    private fun fits(
        layoutScope: TextAutoSizeLayoutScope,
        constraints: Constraints,
        text: AnnotatedString,
        size: Int,
        maxLines: Int,
        skipWordCheck: Boolean,
    ): Boolean {
        val result: TextLayoutResult = layoutScope.performLayout(
            constraints,
            text,
            fontSize * (size / 100f)
        )
        // The line count is checked separately because text can wrap past maxLines without being
        // reported as visual overflow.
        if (result.hasVisualOverflow || result.lineCount > maxLines) return false
        if (!skipWordCheck) {
            for (i in 0 until result.lineCount - 1) {
                val end = result.getLineEnd(i)
                // getLineEnd is exclusive, so text[end - 1] ends line i and text[end] starts line
                // i + 1. The loop skips the last line, so a next line always exists.
                if (text[end - 1].isLetterOrDigit() && text[end].isLetterOrDigit()) return false
            }
        }
        return true
    }
}
