/*
 * Wraps one captured lambda so that invoking the object passes that lambda as content to one of
 * eight wrappers, chosen by classId. Both invoke parameters are ignored. Every classId above 6,
 * and any negative one, falls through to OrNetTheme.
 */
package ui.components

import androidx.compose.foundation.text.contextmenu.internal.ProvideDefaultTextContextMenuDropdown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.InterceptPlatformTextInput
import com.example.ornet.ui.browser.compose.screen.StatusPanel
import com.example.ornet.ui.browsertab.activities.passcode.compose.screen.KeySlot
import com.example.ornet.ui.compose.theme.OrNetPopupTheme
import com.example.ornet.ui.compose.theme.OrNetTheme
import kotlinx.coroutines.CoroutineScope

// classId picks the call made on invoke with the captured content.
class ModuleDialogLambda5 private constructor(val classId: Byte) : Function2<Any?,Any?,Unit> {
    /**
     * field0 is held as a raw Function2. invoke casts it to a composable lambda, or to a suspend
     * block for classId 2, so the stored object must fit the cast its classId picks.
     */
    var field0: Function2<*, *, *>? = null
        private set
    var field1: Int = 0
        private set
    constructor(function: Function2<*, *, *>?, i: Int, i1: Byte) : this(i1) {
        field0 = function
        field1 = i
    }
    /**
     * Lets case 2 call the LaunchedEffect overload that takes no keys, which Compose deprecates at
     * error level.
     */
    @Suppress("DEPRECATION_ERROR")
    override fun invoke(
        p1: Any?,
        p2: Any?
    ) {
        when(classId){
            0.toByte() -> ModulePopupTheme(field0 as @Composable() () -> Unit)
            1.toByte()-> ProvideDefaultTextContextMenuDropdown(field0 as @Composable () -> Unit)
            2.toByte()-> LaunchedEffect(field0 as suspend CoroutineScope.() -> Unit)
            3.toByte()-> InterceptPlatformTextInput(null, field0 as @Composable () -> Unit)
            4.toByte()-> StatusPanel(field0 as @Composable () -> Unit)
            5.toByte()-> KeySlot(field0 as @Composable () -> Unit)
            6.toByte()-> OrNetPopupTheme(field0 as @Composable () -> Unit)
                else -> OrNetTheme(field0 as @Composable () -> Unit)

        }

    }
}
