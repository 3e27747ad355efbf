/*
 * Runs the popup's position provider on the captured bounds, sizes and parent layout direction,
 * and hands the Long result back through a shared reference.
 */
package androidx.compose.ui.window

import androidx.compose.ui.unit.IntRect

import kotlin.jvm.internal.Ref

/** Computes the popup position and stores it in the captured reference. */
public class `PopupLayout$$ExternalSyntheticLambda1`(
    @JvmField public val `f$0`: Ref.LongRef,
    @JvmField public val `f$1`: PopupLayout,
    @JvmField public val `f$2`: IntRect,
    @JvmField public val `f$3`: Long,
    @JvmField public val `f$4`: Long
) : Function0<Unit> {
    public override fun invoke() {
        // Each call overwrites the reference, so only the latest result remains.
        this.`f$0`.element = this.`f$1`.positionProvider.calculatePosition_llwVHH4(
            this.`f$2`,
            this.`f$3`,
            this.`f$1`.parentLayoutDirection,
            this.`f$4`
        )
    }
}
