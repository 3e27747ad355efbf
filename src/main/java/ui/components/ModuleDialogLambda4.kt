/*
 * Packs the arguments of one of eleven calls into a single Function2 object and makes that call
 * when it is invoked. A constructor stores up to four captured values in field0 to field3 and an
 * Int in field4, and fixes classId. invoke switches on classId, casts the fields back to the
 * parameter types of the chosen call and passes them on. Only classId 2 reads an invoke argument,
 * using p1 as the Composer. Any classId outside 0 to 9 falls through to DialogBody.
 */
package ui.components

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.text.contextmenu.provider.ProvideBasicTextContextMenu
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuProvider
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuSession
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import com.example.ornet.ui.bookmarks.addNewFolder.compose.screen.AddNewFolderScreen
import com.example.ornet.ui.bookmarks.addNewFolder.compose.state.AddNewFolderUiState
import com.example.ornet.ui.bridges.compose.screen.ManualConfigurationSection
import com.example.ornet.ui.bridges.compose.state.BridgeConfigurationUiState
import com.example.ornet.ui.bridges.country.compose.BridgeCountryScreen
import com.example.ornet.ui.browsertab.activities.passcode.compose.screen.CustomPasscodeScreen
import com.example.ornet.ui.browsertab.activities.passcode.compose.state.CustomPasscodeUiState
import com.example.ornet.ui.connecting.vpn.request.compose.RequestCountryScreen
import com.example.ornet.ui.connecting.vpn.request.compose.RequestCountryUiState
import com.example.ornet.ui.downloads.compose.screen.DownloadItemMenu
import com.example.ornet.ui.tabs.compose.screen.TabsBottomBar
import com.example.ornet.ui.tabs.compose.state.TabsUiState

// classId picks the call made on invoke; the fields hold its captured arguments.
class ModuleDialogLambda4 private constructor(
    val classId : Byte
) : Function2<Any?,Any?,Unit> {
    /**
     * Only the constructors can set these fields. Because the fields are typed Any?, a stored
     * value that does not fit the cast its classId picks in invoke fails only when invoke runs,
     * with a ClassCastException.
     */
    var field0: Any? = null
        private set
    var field1: Any? = null
        private set
    var field2: Any? = null
        private set
    var field3: Any? = null
        private set
    /**
     * Only classId 2 reads field4, where it becomes the changed mask for the restarted
     * ComposableLambdaImpl.
     */
    var field4: Int = 0
        private set

    /**
     * function goes to field3 and function1 goes to field2. Cases 4, 6 and 9 read field0, field1,
     * field3 and field2 in that order, so their calls get the values in this constructor's
     * parameter order.
     */
    constructor(o: Any?, o1: Any?, function: Function0<*>?, function1: Function0<*>?, i: Int, i1: Byte) : this(i1) {
        field0 = o
        field1 = o1
        field2 = function1
        field3 = function
        field4 = i
    }
    /**
     * function1 goes to field1, function2 to field2 and function to field3. Cases 3, 7 and 8 read
     * field0, field3, field1 and field2 in that order, so their calls get the callbacks in this
     * constructor's parameter order.
     */
    constructor(o: Any?, function: Function0<*>?, function1: Function0<*>?, function2: Function<*>?, i: Int, i1: Byte) : this(i1) {
        field0 = o
        field1 = function1
        field2 = function2
        field3 = function
        field4 = i
    }
    constructor(o: Any?, o1: Any?, o2: Any?, o3: Any?, i: Int, i1: Byte) : this(i1) {
        field0 = o
        field1 = o1
        field2 = o2
        field3 = o3
        field4 = i
    }
    /**
     * This constructor always builds classId 5. BridgeCountryScreen reads field2, field0, field1
     * and field3, which gives back list, s, function and function1 in this parameter order.
     */
    constructor(list: List<*>?, s: String?, function: Function1<*, *>?, function1: Function0<*>?, i: Int) : this(5){
        field0 = s
        field1 = function
        field2 = list
        field3 = function1
        field4 = i
    }
    override fun invoke(
        p1: Any?,
        p2: Any?,
    ) {
        when(classId){
            0.toByte() -> {
                // Here field3 is read as a no-argument lambda, while the else branch reads the
                // same field as a one-argument lambda. The stored callback's arity must therefore
                // suit the classId the object was built with.
                val function1 = field3 as () -> Unit
                val list = field2 as List<*>
                ModuleDialog(
                    field0 as String,
                    field1 as String,
                    list,
                    function1
                )
            }
            1.toByte() -> ProvideBasicTextContextMenu(
                field0 as Modifier,
                field1 as ProvidableCompositionLocal<TextContextMenuProvider?>,
                field2 as @Composable() (TextContextMenuSession, TextContextMenuDataProvider, () -> LayoutCoordinates) -> Unit,
                field3 as @Composable() () -> Unit
            )
            // Re-invokes the stored ComposableLambdaImpl with three captured arguments and p1 as
            // the Composer. updateChangedFlags(field4) adjusts the saved changed mask, and or 1
            // then sets its lowest bit. A result of 4 is passed as 5, and a result that is already
            // odd stays the same.
            2.toByte()-> (field0 as ComposableLambdaImpl).invoke(field1,field2,field3,p1 as Composer,updateChangedFlags(field4) or 1)

            3.toByte()-> AddNewFolderScreen(
                field0 as AddNewFolderUiState,
                field3 as () -> Unit,
                field1 as () -> Unit,
                field2 as (Any?) -> Unit
            )

            // The one-argument callback comes from field1 and is passed before the two no-argument
            // callbacks taken from field3 and field2.
            4.toByte()-> ManualConfigurationSection(
                field0 as BridgeConfigurationUiState,
                field1 as (Any?) -> Unit,
                field3 as () -> Unit,
                field2 as () -> Unit
            )

            5.toByte()-> BridgeCountryScreen(
                field2 as List<Any>,
                field0 as String,
                field1 as (Any?) -> Unit,
                field3 as () -> Unit
            )

            6.toByte()-> CustomPasscodeScreen(
                field0 as CustomPasscodeUiState,
                field1 as (Any?) -> Unit,
                field3 as () -> Unit,
                field2 as () -> Unit
            )

            7.toByte()-> RequestCountryScreen(
                field0 as RequestCountryUiState,
                field3 as () -> Unit,
                field1 as () -> Unit,
                field2 as (Any?) -> Unit
            )

            8.toByte()-> DownloadItemMenu(
                field0 as String,
                field3 as () -> Unit,
                field1 as () -> Unit,
                field2 as () -> Unit
            )

            // The PagerState and TabsUiState are passed first, then the two no-argument callbacks
            // from field3 and field2.
            9.toByte()-> TabsBottomBar(
                field0 as PagerState,
                field1 as TabsUiState,
                field3 as () -> Unit,
                field2 as () -> Unit,
            )

            else -> DialogBody(field0 as String,field1 as String,field2 as List<*>,field3 as (Any?) -> Unit)

        }

    }
}
