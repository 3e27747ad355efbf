/*
 * Stores values from a single-argument callback into a captured MutableState, and classId chooses
 * how the argument is cast or converted first. Most branches copy the argument directly. Others
 * derive the value: positions, root bounds paired with the root height, a height, overflow or
 * focus flags, or substitution text. Branch 11 reads the state instead of writing it, to set a
 * graphics layer's compositing strategy. invoke always returns Unit.
 */
package ui.authentication.signin

import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.findRootCoordinates
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.IntSize

class StateUpdateLambda(
    val state: MutableState<*>?,
    // Selects which of the merged bodies runs.
    val classId: Byte
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        // This cast is unchecked, so writes are not checked against the state's own type argument.
        // Only the p1 casts in each branch check types.
        @Suppress("UNCHECKED_CAST")
        val state = this.state as MutableState<Any?>?
        when (classId.toInt()) {
            0 -> {
                // state!! throws NullPointerException on a null state. Every branch except branch
                // 1 requires a non-null state.
                state!!.value = p1 as String
                return Unit
            }
            1 -> {
                val list = p1 as List<*>
                // A null state is tolerated here and nothing is written, but p1 is still cast to
                // List first.
                if (state != null) {
                    state.value = list
                }
                return Unit
            }
            2 -> {
                val value = p1 as TextAnnotatedStringNode.TextSubstitutionValue
                // Writes the substitution while it is being shown and the original text otherwise.
                state!!.value = if (value.isShowingSubstitution) value.substitution else value.original
                return Unit
            }
            3 -> {
                state!!.value = p1 as LayoutCoordinates
                return Unit
            }
            4 -> {
                state!!.value = p1 as LayoutCoordinates
                return Unit
            }
            5 -> {
                state!!.value = p1 as LayoutCoordinates
                return Unit
            }
            6 -> {
                state!!.value = p1 as String
                return Unit
            }
            7 -> {
                state!!.value = p1 as Boolean
                return Unit
            }
            8 -> {
                val coordinates = p1 as LayoutCoordinates
                // Stores a window-relative offset, whereas branch 12 stores a root-relative one.
                state!!.value = coordinates.positionInWindow()
                return Unit
            }
            9 -> {
                val coordinates = p1 as LayoutCoordinates
                // Pairs the node's bounds in root coordinates with the height taken from the root
                // layout's IntSize.
                state!!.value = Pair(
                    coordinates.boundsInRoot(),
                    coordinates.findRootCoordinates().size.height
                )
                return Unit
            }
            10 -> {
                val result = p1 as TextLayoutResult
                // Stores true when the laid-out text exceeds its bounds.
                state!!.value = result.hasVisualOverflow
                return Unit
            }
            11 -> {
                val scope = p1 as GraphicsLayerScope
                // The state must hold a Boolean, and a non-Boolean throws ClassCastException. true
                // forces offscreen compositing and false leaves Auto.
                scope.compositingStrategy = if (state!!.value as Boolean) {
                    CompositingStrategy.Offscreen
                } else {
                    CompositingStrategy.Auto
                }
                return Unit
            }
            12 -> {
                val coordinates = p1 as LayoutCoordinates
                state!!.value = coordinates.positionInRoot()
                return Unit
            }
            13 -> {
                val coordinates = p1 as LayoutCoordinates
                // Stores only the height, an Int, and drops the width.
                state!!.value = coordinates.size.height
                return Unit
            }
            14 -> {
                val focusState = p1 as FocusState
                // Requires the FocusStateImpl implementation, so any other FocusState type throws
                // ClassCastException.
                state!!.value = (focusState as FocusStateImpl).isFocused
                return Unit
            }
            15 -> {
                state!!.value = p1 as Boolean
                return Unit
            }
            16 -> {
                val focusState = p1 as FocusState
                state!!.value = (focusState as FocusStateImpl).isFocused
                return Unit
            }
            17 -> {
                state!!.value = p1 as String
                return Unit
            }
            18 -> {
                state!!.value = p1 as String
                return Unit
            }
            19 -> {
                // Stores the whole IntSize, unlike branch 13.
                state!!.value = p1 as IntSize
                return Unit
            }
            20 -> {
                state!!.value = p1 as String
                return Unit
            }
            else -> {
                // Any classId outside 0 to 20, including negative values, writes a String.
                state!!.value = p1 as String
                return Unit
            }
        }
    }
}
