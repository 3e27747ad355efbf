/*
 * Re-invokes SignInLinks when classId is 0 and SignUpLinks for any other classId, passing the
 * captured NavController, Modifier and defaults mask. The Composer arrives as the first invoke
 * argument and the second is unused. The stored changed mask gets bit 0 set before
 * updateChangedFlags, so 4 becomes 5.
 */
package ui.authentication.signin

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.navigation.NavController
import ui.authentication.signup.SignUpLinks

class SignInLinksRestartLambda(
    val navController: NavController,
    val modifier: Modifier,
    val changed: Int,
    val defaults: Int,
    // Selects which of the merged bodies runs.
    val classId: Byte
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The cast happens once before the branch, so a non-Composer first argument fails for
        // every classId.
        val composer = p1 as Composer
        when (classId.toInt()) {
            0 -> {
                SignInLinks(
                    navController,
                    modifier,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
                return Unit
            }
            else -> {
                SignUpLinks(
                    navController,
                    modifier,
                    composer,
                    updateChangedFlags(changed or 1),
                    defaults
                )
                return Unit
            }
        }
    }
}
