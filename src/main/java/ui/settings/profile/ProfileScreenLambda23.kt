/*
 * Places a measured placeable at a position picked by variant from the stored x and y.
 */
package ui.settings.profile

import androidx.compose.ui.layout.Placeable

import kotlin.math.roundToInt

class ProfileScreenLambda23(
    val placeable: Placeable,
    val x: Int,
    val y: Int,
    // Selects which placement is performed.
    val variant: Byte
) : Function1<Placeable.PlacementScope, Unit> {

    /**
     * Builds the centering variant 4 from arguments given in the order x, placeable, y.
     */
    constructor(x: Int, placeable: Placeable, y: Int) : this(placeable, x, y, 4)

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            when (variant.toInt()) {
                // Variant 0 and values above 6 negate both offsets.
                0 -> placeable.place(-x, -y)
                1 -> placeable.placeRelativeWithLayer(x, y)
                2 -> placeable.place(x, y)
                3 -> placeable.place(x, y)
                // Centers the placeable inside an area of x by y.
                4 -> placeable.place(
                    ((x - placeable.width) / 2f).roundToInt(),
                    ((y - placeable.height) / 2f).roundToInt()
                )
                // Puts the bottom edge at y: a placeable 30 high with y 100 starts at 70.
                5 -> placeable.place(x, y - placeable.height)
                6 -> placeable.place(x, y)
                else -> placeable.place(-x, -y)
            }
        }
    }
}
