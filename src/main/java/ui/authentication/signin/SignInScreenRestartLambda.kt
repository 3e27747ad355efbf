/*
 * Re-invokes one of sixteen composables or item functions, chosen by classId, with two captured
 * objects and two integers. invoke takes the Composer as its first argument, ignores the second
 * and always returns Unit. Each branch casts first and second to the types its target needs, so
 * the slot contents must match the classId, and a mismatch throws ClassCastException. Which
 * integer carries the changed mask differs by branch. Usually firstInt is the mask and secondInt
 * passes through unchanged, but branches 1, 2, 3, 6, 7, 10 and 11 pass firstInt as plain data and
 * treat secondInt as the mask.
 */
package ui.authentication.signin

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyListItemProviderImpl
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.RenderVectorGroup
import androidx.compose.ui.graphics.vector.VectorConfig
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.navigation.NavController
import com.sellalin.settingmodule.ui.authentication.signup.SignUpViewModel
import com.example.ornet.ui.browser.compose.screen.PageLoadProgress
import com.example.ornet.ui.browser.compose.state.PageProgressUiState
import com.example.ornet.ui.browsertab.activities.tabSecurity.compose.TabSecurityScreen
import com.example.ornet.ui.compose.OrNetAlertDialog
import com.example.ornet.ui.compose.SettingsCard
import com.example.ornet.ui.connecting.compose.screen.ConnectingHead
import com.example.ornet.ui.connecting.compose.screen.TopBarIcon
import com.example.ornet.ui.connecting.enums.ConnectionMode
import ui.authentication.changepassword.ChangePasswordScreen
import ui.authentication.changepassword.ChangePasswordViewModel
import ui.authentication.forgetpassword.ForgetPasswordScreen
import ui.authentication.forgetpassword.ForgotPasswordViewModel
import ui.authentication.resetpassword.ResetPasswordScreen
import ui.authentication.signup.SignUpScreen

class SignInScreenRestartLambda(
    val first: Any?,
    val second: Any?,
    val firstInt: Int,
    val secondInt: Int,
    // Selects which of the merged bodies runs.
    val classId: Byte
) : (Any?, Any?) -> Any? {

    /**
     * Fills the same fields as the primary constructor, with the arguments in a different order.
     * The order only changes which call-site signature matches, not how invoke reads the slots.
     */
    constructor(first: Any?, firstInt: Int, second: Any?, secondInt: Int, classId: Byte) :
        this(first, second, firstInt, secondInt, classId)

    /**
     * Types second as () -> Unit, matching the casts in branches 6 and 11. It is still stored in
     * the same untyped slot as with the other constructors.
     */
    constructor(firstInt: Int, first: Any?, second: () -> Unit, secondInt: Int, classId: Byte) :
        this(first, second, firstInt, secondInt, classId)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId.toInt()) {
            0 -> {
                val controller = first as NavController
                val model = second as SignInViewModel
                val composer = p1 as Composer
                // For example, firstInt 6 is sent as updateChangedFlags(7), while secondInt goes
                // through untouched.
                SignInScreen(
                    controller,
                    model,
                    composer,
                    updateChangedFlags(firstInt or 1),
                    secondInt
                )
                return Unit
            }
            1 -> {
                val provider = first as LazyListItemProviderImpl
                val composer = p1 as Composer
                // Here firstInt is passed as-is as the first argument and secondInt is the mask,
                // so firstInt 3 and secondInt 0 call Item(3, second, composer,
                // updateChangedFlags(1)). second!! throws NullPointerException if a null was
                // captured.
                provider.Item(firstInt, second!!, composer, updateChangedFlags(secondInt or 1))
                return Unit
            }
            2 -> {
                val provider = first as LazyGridItemProviderImpl
                val composer = p1 as Composer
                // Uses the same argument layout as branch 1, on a grid provider.
                provider.Item(firstInt, second!!, composer, updateChangedFlags(secondInt or 1))
                return Unit
            }
            3 -> {
                val provider = first as PagerLazyLayoutItemProvider
                val composer = p1 as Composer
                // Uses the same argument layout as branch 1, on a pager provider.
                provider.Item(firstInt, second!!, composer, updateChangedFlags(secondInt or 1))
                return Unit
            }
            4 -> {
                val group = first as VectorGroup
                // Only the Map type is checked at runtime. Its String and VectorConfig type
                // arguments are erased and are not verified by this cast.
                val configs = second as Map<String, VectorConfig>
                val composer = p1 as Composer
                RenderVectorGroup(
                    group,
                    configs,
                    composer,
                    updateChangedFlags(firstInt or 1),
                    secondInt
                )
                return Unit
            }
            5 -> {
                val state = first as PageProgressUiState
                val modifier = second as Modifier
                val composer = p1 as Composer
                PageLoadProgress(
                    state,
                    modifier,
                    composer,
                    updateChangedFlags(firstInt or 1),
                    secondInt
                )
                return Unit
            }
            6 -> {
                val onSelect = first as (Int) -> Unit
                val onDismiss = second as () -> Unit
                val composer = p1 as Composer
                // firstInt is the first argument and secondInt is the mask, unlike most branches.
                TabSecurityScreen(
                    firstInt,
                    onSelect,
                    onDismiss,
                    composer,
                    updateChangedFlags(secondInt or 1)
                )
                return Unit
            }
            7 -> {
                val dialog = first as OrNetAlertDialog
                val item = second as OrNetAlertDialog.Item
                val composer = p1 as Composer
                // firstInt goes in as plain data before the item, and secondInt is the mask.
                dialog.ItemRow(firstInt, item, composer, updateChangedFlags(secondInt or 1))
                return Unit
            }
            8 -> {
                val modifier = first as Modifier
                // Function3's type arguments are erased, so this cast only checks that content is
                // a three-argument function.
                val content = second as Function3<ColumnScope, Composer, Int, Unit>
                val composer = p1 as Composer
                SettingsCard(
                    modifier,
                    content,
                    composer,
                    updateChangedFlags(firstInt or 1),
                    secondInt
                )
                return Unit
            }
            9 -> {
                // The cast checks only that first is a List. Element types are not verified.
                val items = first as List<Nothing>
                val modifier = second as Modifier
                val composer = p1 as Composer
                // Calls the SettingsCard overload that takes a list, while branch 8 calls the one
                // taking a Modifier and content.
                SettingsCard(
                    items,
                    modifier,
                    composer,
                    updateChangedFlags(firstInt or 1),
                    secondInt
                )
                return Unit
            }
            10 -> {
                val mode = first as ConnectionMode
                val text = second as String
                val composer = p1 as Composer
                // firstInt is passed as the third argument, after mode and text, and secondInt is
                // the mask.
                ConnectingHead(
                    mode,
                    text,
                    firstInt,
                    composer,
                    updateChangedFlags(secondInt or 1)
                )
                return Unit
            }
            11 -> {
                // This is a nullable cast, so a null first is accepted here, unlike the non-null
                // casts in other branches.
                val value = first as Int?
                val onClick = second as () -> Unit
                val composer = p1 as Composer
                TopBarIcon(
                    firstInt,
                    value,
                    onClick,
                    composer,
                    updateChangedFlags(secondInt or 1)
                )
                return Unit
            }
            12 -> {
                val controller = first as NavController
                val model = second as ChangePasswordViewModel
                val composer = p1 as Composer
                ChangePasswordScreen(
                    controller,
                    model,
                    composer,
                    updateChangedFlags(firstInt or 1),
                    secondInt
                )
                return Unit
            }
            13 -> {
                val controller = first as NavController
                val model = second as ForgotPasswordViewModel
                val composer = p1 as Composer
                ForgetPasswordScreen(
                    controller,
                    model,
                    composer,
                    updateChangedFlags(firstInt or 1),
                    secondInt
                )
                return Unit
            }
            14 -> {
                val controller = first as NavController
                val text = second as String
                val composer = p1 as Composer
                // second is a plain String here rather than a view model.
                ResetPasswordScreen(
                    controller,
                    text,
                    composer,
                    updateChangedFlags(firstInt or 1),
                    secondInt
                )
                return Unit
            }
            else -> {
                // Any classId outside 0 to 14, including negative values, lands here and expects a
                // NavController and a SignUpViewModel.
                val controller = first as NavController
                val model = second as SignUpViewModel
                val composer = p1 as Composer
                SignUpScreen(
                    controller,
                    model,
                    composer,
                    updateChangedFlags(firstInt or 1),
                    secondInt
                )
                return Unit
            }
        }
    }
}
