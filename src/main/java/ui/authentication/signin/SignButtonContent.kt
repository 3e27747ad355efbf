/*
 * Stores the arguments of a sign-in or sign-up button composable so the button can be called again
 * as a (Composer, Int) restart lambda with the same text, flag and content lambda.
 */
package ui.authentication.signin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.functions.Function2
import ui.authentication.signup.SignUpButton

// classId picks the sign-in button (0) or the sign-up button
internal class SignButtonContent(
    private val f0: String,
    private val f1: String,
    private val f2: Boolean,
    private val f3: Function2<*, *, *>,
    private val f4: Int,
    private val f5: Int,
    private val classId: Byte
) : Function2<Composer, Int, Unit> {
    /**
     * p2 is ignored: the changed flags come from the stored f4 with bit 1 set, passed through
     * updateChangedFlags, and f5 is passed unchanged as the last int.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (classId) {
            // f3 is stored with wildcard types and cast back to Function2<Composer, Int, Unit> on
            // each call; because of erasure, the cast does not check the generic arguments.
            0 -> SignInButton(
                f0,
                f1,
                f2,
                f3 as Function2<Composer, Int, Unit>,
                p1,
                updateChangedFlags(f4 or 1),
                f5
            )
            else -> SignUpButton(
                f0,
                f1,
                f2,
                f3 as Function2<Composer, Int, Unit>,
                p1,
                updateChangedFlags(f4 or 1),
                f5
            )
        }
    }
}
