/*
 * Re-invokes SignInInit or SignInDetails with a captured NavController, SignInViewModel and
 * changed mask, passing the Composer from the first invoke argument. The two public constructors
 * take the same types in swapped order, and that order alone sets classId.
 */
package ui.authentication.signin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController

class SignInStepRestartLambda private constructor(
    // Selects which of the merged bodies runs.
    val classId: Byte,
    val navController: NavController,
    val viewModel: SignInViewModel,
    val changed: Int
) : (Any?, Any?) -> Any? {

    /**
     * Putting the view model first selects classId 1 and SignInDetails. Swapping the two arguments
     * at a call site therefore switches the screen.
     */
    constructor(viewModel: SignInViewModel, navController: NavController, changed: Int) :
        this(1, navController, viewModel, changed)

    constructor(navController: NavController, viewModel: SignInViewModel, changed: Int) :
        this(0, navController, viewModel, changed)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        when (classId.toInt()) {
            0 -> {
                // The mask comes before the Composer in these calls, and changed 2 is sent as
                // updateChangedFlags(3).
                SignInInit(
                    updateChangedFlags(changed or 1),
                    composer,
                    navController,
                    viewModel
                )
                return Unit
            }
            else -> {
                SignInDetails(
                    updateChangedFlags(changed or 1),
                    composer,
                    navController,
                    viewModel
                )
                return Unit
            }
        }
    }
}
