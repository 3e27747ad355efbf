/*
 * Stores a string, a no-argument callback and two ints so one of three composables can be called
 * again, with the same arguments, as a (Composer, Int) lambda.
 */
package ui.authentication.signin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.example.ornet.ui.downloads.compose.screen.ActionRow
import com.example.ornet.ui.downloads.compose.screen.SlotIcon
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// classId picks the composable to recompose; each constructor sets its own classId
internal class SignInContentLambda private constructor(
    private val f0: String,
    private val f1: Function0<*>,
    private val f2: Int,
    private val f3: Int,
    private val classId: Byte
) : Function2<Composer, Int, Unit> {
    /**
     * The overloads differ only in parameter order, and that order picks the target: (Int,
     * Function0, String, Int) gives classId 2 (SlotIcon), and the first Int always goes to f2.
     */
    constructor(i: Int, function: Function0<*>, s: String, i1: Int) : this(s, function, i, i1, 2)

    /**
     * (Int, String, Function0, Int) gives classId 1, so ActionRow is called.
     */
    constructor(i: Int, s: String, function: Function0<*>, i1: Int) : this(s, function, i, i1, 1)

    /**
     * (String, Function0, Int, Int) gives classId 0, so InvalidSigInDialog is called.
     */
    constructor(s: String, function: Function0<*>, i: Int, i1: Int) : this(s, function, i, i1, 0)

    /**
     * f2 and f3 swap roles between branches: for classId 0, f2 with bit 1 set becomes the changed
     * flags and f3 is passed after it, while for 1 and 2, f2 is passed as is and f3 with bit 1 set
     * is passed through updateChangedFlags.
     */
    override fun invoke(p1: Composer, p2: Int) {
        when (classId) {
            0 -> InvalidSigInDialog(
                f0,
                f1 as Function0<Unit>,
                p1,
                updateChangedFlags(f2 or 1),
                f3
            )
            1 -> ActionRow(
                f0,
                f1 as Function0<Unit>,
                p1,
                f2,
                updateChangedFlags(f3 or 1)
            )
            else -> SlotIcon(
                f0,
                f1 as Function0<Unit>,
                p1,
                f2,
                updateChangedFlags(f3 or 1)
            )
        }
    }
}
