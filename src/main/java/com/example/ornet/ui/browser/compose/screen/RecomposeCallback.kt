/*
 * Stores four untyped arguments, a flag and changed flags, then on invoke casts them to the
 * parameter types of the composable picked by classId and calls it. The three secondary
 * constructors differ only in parameter order, and the order each one accepts lines up with
 * particular targets. If the arguments have the wrong types for the chosen target, a
 * ClassCastException is thrown at invoke, not at construction.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

import com.example.ornet.ui.bookmarks.addbookmark.compose.screen.FolderRow
import com.example.ornet.ui.browser.compose.home.screen.HideTooltip
import com.example.ornet.ui.browser.compose.state.BrowserShellActions
import com.example.ornet.ui.browser.compose.state.BrowserShellState
import com.example.ornet.ui.onboarding.compose.screen.Arrange
import com.example.ornet.ui.onboarding.compose.screen.PhoneMock

// Re-runs one of several composables with its captured arguments when its restart scope recomposes.
@Suppress("UNCHECKED_CAST")
internal class RecomposeCallback private constructor(
    private val classId: Byte,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val flag: Boolean,
    private val changedFlags: Int,
) : (Composer, Int) -> Unit {

    /**
     * Takes classId explicitly; its order fits BrowserContent and SearchEngineTile, which both
     * expect a function in third.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Function<*>,
        fourth: Any?,
        flag: Boolean,
        changedFlags: Int,
        classId: Byte,
    ) : this(classId, first, second, third, fourth, flag, changedFlags)

    /**
     * Fixes classId to 1, so its typed String and callback parameters match FolderRow exactly.
     */
    constructor(
        first: String,
        flag: Boolean,
        second: String,
        third: String,
        fourth: () -> Unit,
        changedFlags: Int,
    ) : this(1, first, second, third, fourth, flag, changedFlags)

    /**
     * The flag-first order fits HideTooltip, PhoneMock and the fallback Arrange branch, whose
     * first two arguments are all functions.
     */
    constructor(
        flag: Boolean,
        first: Function<*>,
        second: Function<*>,
        third: Any?,
        fourth: Any?,
        changedFlags: Int,
        classId: Byte,
    ) : this(classId, first, second, third, fourth, flag, changedFlags)

    override fun invoke(composer: Composer, changed: Int) {
        // Sets the lowest bit of the captured changedFlags, the bit Compose treats as a
        // forced-recompose marker, then normalizes them; the incoming changed value is not read.
        val flags = updateChangedFlags(changedFlags or 1)
        // Values 0 to 4 each select one target; any other byte, including negatives, reaches
        // Arrange.
        when (classId.toInt()) {
            // third and fourth are composable content lambdas passed straight through.
            0 -> BrowserContent(
                first as BrowserShellState,
                second as BrowserShellActions,
                third as (Composer, Int) -> Unit,
                fourth as (Composer, Int) -> Unit,
                flag,
                composer,
                flags,
            )
            1 -> FolderRow(
                first as String,
                flag,
                second as String,
                third as String,
                fourth as () -> Unit,
                composer,
                flags,
            )
            2 -> HideTooltip(
                flag,
                first as () -> Unit,
                second as () -> Unit,
                third as Modifier,
                fourth as ComposableLambda,
                composer,
                flags,
            )
            // Here the Modifier sits in fourth and the flag comes after it, unlike the flag-first
            // targets.
            3 -> SearchEngineTile(
                first as String,
                second as String,
                third as () -> Unit,
                fourth as Modifier,
                flag,
                composer,
                flags,
            )
            4 -> PhoneMock(
                flag,
                first as () -> Unit,
                second as () -> Unit,
                third as () -> Unit,
                fourth as Modifier,
                composer,
                flags,
            )
            else -> Arrange(
                flag,
                first as ComposableLambda,
                second as Function3<Any?, Composer, Int, Unit>,
                third as (Composer, Int) -> Unit,
                fourth as Modifier,
                composer,
                flags,
            )
        }
    }
}
