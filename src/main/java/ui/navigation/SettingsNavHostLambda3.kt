/*
 * Packs eleven unrelated two-argument callbacks into one Function2, and the byte set at
 * construction picks which body invoke runs. The composable bodies (ids 0, 1, 3, 5, 6, 8) take a
 * Composer and an Int of change flags. The gesture bodies (2, 4, 7) take pointer or float
 * arguments, and the form bodies (9 and the default) take an email and a password. Each body reads
 * only its own three slots. The Ref holders in ids 2 and 4 are shared with the code that built the
 * instance, and they change across calls. The creator must pair the id with slot and argument
 * types that match that body, or the casts throw ClassCastException.
 */
package ui.navigation

import androidx.collection.`FloatList$$ExternalSyntheticOutline0`
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuColumnBuilder
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.`GapComposer$$ExternalSyntheticLambda3`
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentCompositeKeyHashCode
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.`Matrix$$ExternalSyntheticOutline0`
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.ComposeViewContext
import androidx.compose.ui.platform.WrappedComposition
import androidx.compose.ui.platform.`WrappedComposition$setContent$1$2$1$1`
import androidx.compose.ui.platform.`WrappedComposition$setContent$1$2$2$1`
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.Navigator
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.`NavHostKt$NavHost$21$1$1$1`
import androidx.navigation.compose.SaveableStateProvider
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

import com.sellalin.settingmodule.ui.authentication.signup.SignUpViewModel
import com.example.ornet.ui.browser.compose.home.screen.ComposableSingletonsHomeSections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

import ui.authentication.signin.SignInLambda21
import ui.authentication.signin.SignInViewModel
import ui.authentication.util.ValidationUtils
import ui.components.AuthComponentsLambda0

/**
 * Shared two-argument lambda; [classId] selects which body runs and the three slots hold its captured values.
 */
class SettingsNavHostLambda3 : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 9 each have a branch. Any other value, including a negative byte, runs the sign-up
     * body in the else branch.
     */
    val classId: Byte
    /**
     * The slots have no fixed meaning. What each one holds depends on classId, and the casts at
     * the start of each branch show the expected type.
     */
    val slot1: Any?
    val slot2: Any?
    val slot0: Any?

    constructor(first: Any?, second: Any?, third: Any?, classId: Byte) : super() {
        // Stores the values in order, so first goes to slot0, second to slot1 and third to slot2.
        // The caller must follow the order that the chosen branch casts.
        this.classId = classId
        slot0 = first
        slot1 = second
        slot2 = third
    }

    /**
     * Fixes the id at 8 and stores the click function in slot0, not slot1. Branch 8 reads
     * captured0 as the function and captured1 as the scope, so this mapping must stay in step with
     * it.
     */
    constructor(scope: TooltipScope, modifier: Modifier, function: () -> Unit) {
        classId = 8
        slot1 = scope
        slot2 = modifier
        slot0 = function
    }

    /**
     * Every branch returns Unit. A wrong argument type for the selected id throws
     * ClassCastException before any work is done.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Always true, so the skip test below depends only on the low flag bits.
        val runByDefault = true
        // The fields are copied into locals once, and each branch then casts the ones it needs.
        val captured2 = slot2
        val captured1 = slot1
        val captured0 = slot0
        when (classId.toInt()) {
            0 -> {
                val firstAction = captured0 as () -> Unit
                val secondAction = captured1 as () -> Unit
                val thirdAction = captured2 as () -> Unit
                val composer = p1 as Composer
                val intValue = p2 as Int
                // When the low two bits of the flags equal 2, the first argument is false and the
                // composer may skip. For example, 6 gives 6 and 3 = 2, so the group can be
                // skipped; 7 gives 3, so the body runs. Bit 0 is passed as the second argument.
                if (composer.shouldExecute(if ((intValue and 3) == 2) false else runByDefault, intValue and 1)) {
                    if (isTraceInProgress()) {
                        // Tracing starts only while a trace is running, and it must be matched by
                        // the traceEventEnd after NavHost.
                        traceEventStart(82598977, intValue, -1,
                            "ui.navigation.SettingsNavHost.<anonymous> (SettingsNavHost.kt:67)")
                    }
                    // No extra navigators are passed, so the controller uses only the default
                    // ones.
                    val controller: NavHostController = rememberNavController(arrayOf<Navigator<*>>(), composer, 0)
                    val inputs = arrayOf<Any?>()
                    // rememberedValue returns Composer.Empty only on the first composition. The
                    // factory is therefore built once and then read back from the same slot. The
                    // order of remember calls in this body must stay the same on every
                    // recomposition, because each call reads the next slot.
                    var startRouteFactory = composer.rememberedValue()
                    if (startRouteFactory == Composer.Empty) {
                        startRouteFactory = AuthComponentsLambda0(19.toByte())
                        composer.updateRememberedValue(startRouteFactory)
                    }
                    // The empty inputs mean the start route is computed once and then restored by
                    // the saveable registry. NavHost therefore keeps the same start destination
                    // after its state is recreated.
                    val startRoute = rememberSaveable(inputs, startRouteFactory as () -> String, composer, 48) as String
                    // Reading this state makes the body recompose when the top entry changes. The
                    // route is null until the controller has an entry with a destination.
                    val value = controller.currentBackStackEntryAsState(composer, 0).value as NavBackStackEntry?
                    val route: String? = value?.destination?.route
                    // The effect is rebuilt whenever the route changes, so the coroutine always
                    // captures the current route. A change to null counts as a change as well.
                    val changed = composer.changed(route)
                    var routeEffect = composer.rememberedValue()
                    if (changed || routeEffect == Composer.Empty) {
                        routeEffect = SettingsNavHostEffect(route, null)
                        composer.updateRememberedValue(routeEffect)
                    }
                    // Keyed on the route, so the coroutine is cancelled and started again on every
                    // route change.
                    LaunchedEffect(route, routeEffect as suspend CoroutineScope.() -> Unit, composer, 0)
                    // The next six transition lambdas have no keys, so each is created once on
                    // first composition and reused. NavHost therefore sees the same instances on
                    // every recomposition.
                    var cachedEnter = composer.rememberedValue()
                    if (cachedEnter == Composer.Empty) {
                        cachedEnter = NavExtensionsLambda0(25.toByte())
                        composer.updateRememberedValue(cachedEnter)
                    }
                    val enterTransition = cachedEnter as (Any?) -> Unit
                    var cachedExit = composer.rememberedValue()
                    if (cachedExit == Composer.Empty) {
                        cachedExit = NavExtensionsLambda0(26.toByte())
                        composer.updateRememberedValue(cachedExit)
                    }
                    val exitTransition = cachedExit as (Any?) -> Unit
                    var cachedPopEnter = composer.rememberedValue()
                    if (cachedPopEnter == Composer.Empty) {
                        cachedPopEnter = NavExtensionsLambda0(27.toByte())
                        composer.updateRememberedValue(cachedPopEnter)
                    }
                    val popEnterTransition = cachedPopEnter as (Any?) -> Unit
                    var cachedPopExit = composer.rememberedValue()
                    if (cachedPopExit == Composer.Empty) {
                        cachedPopExit = NavExtensionsLambda0(28.toByte())
                        composer.updateRememberedValue(cachedPopExit)
                    }
                    val popExitTransition = cachedPopExit as (Any?) -> Unit
                    var cachedPredictivePopEnter = composer.rememberedValue()
                    if (cachedPredictivePopEnter == Composer.Empty) {
                        cachedPredictivePopEnter = SettingsNavHostLambda10(0.toByte())
                        composer.updateRememberedValue(cachedPredictivePopEnter)
                    }
                    val predictivePopEnterTransition = cachedPredictivePopEnter as (Any?, Any?) -> Unit
                    var cachedPredictivePopExit = composer.rememberedValue()
                    if (cachedPredictivePopExit == Composer.Empty) {
                        cachedPredictivePopExit = SettingsNavHostLambda10(13.toByte())
                        composer.updateRememberedValue(cachedPredictivePopExit)
                    }
                    val predictivePopExitTransition = cachedPredictivePopExit as (Any?, Any?) -> Unit
                    // The non-short-circuit or makes every changed call run, so each value is
                    // stored in its own slot. If || stopped early, the later slots would fall out
                    // of alignment.
                    val inputsChanged = composer.changedInstance(controller) or composer.changed(firstAction) or
                        composer.changed(secondAction) or composer.changed(thirdAction)
                    var graphBuilder = composer.rememberedValue()
                    if (inputsChanged || graphBuilder == Composer.Empty) {
                        // The graph builder captures the controller and the three actions. It is
                        // rebuilt only when one of them changes, so NavHost gets a stable builder
                        // otherwise.
                        val lambda = SettingsNavHostLambda12(
                            controller, firstAction, secondAction, thirdAction, 0.toByte()
                        )
                        composer.updateRememberedValue(lambda)
                        graphBuilder = lambda
                    }
                    // The transitions are passed by position, with nulls for the optional
                    // arguments. The trailing Int values are change and default masks for NavHost.
                    NavHost(
                        controller, startRoute, null, null, null, enterTransition, exitTransition,
                        popEnterTransition, popExitTransition, predictivePopEnterTransition,
                        predictivePopExitTransition, null, graphBuilder as (Any?) -> Unit,
                        composer, 920322048, 6, 2076
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // The previous output of this group is kept unchanged when the composer skips.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                // The captured modifier, colors and item-building function are passed straight to
                // ContextMenuColumnBuilder, with no state of its own.
                val modifier = captured0 as Modifier
                val colors = captured1 as ContextMenuColors
                val function = captured2 as (Any?) -> Unit
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(if ((intValue and 3) == 2) false else runByDefault, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1271367778, intValue, -1,
                            "androidx.compose.foundation.contextmenu.ContextMenuPopup.<anonymous> (ContextMenuUi.kt:123)")
                    }
                    ContextMenuColumnBuilder(modifier, colors, function, composer, 0, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                // ref holds the total scroll already applied, and each call asks only for the
                // difference. For example, with ref at 10 and a new value of 25, 15 is requested.
                // If the scope consumes 12, ref becomes 22, and a next value of 30 requests 8.
                val ref = captured0 as Ref.FloatRef
                val logic = captured1 as ScrollingLogic
                val scope = captured2 as NestedScrollScope
                val floatValue = p1 as Float
                p2 as Float
                // reverseIfNeeded is applied before the offset is built and again on the consumed
                // amount. The sign stored in ref is therefore the same as the incoming value.
                val scrollOffset = logic.toOffset_tuRUvjQ(
                    logic.reverseIfNeeded(floatValue - ref.element)
                )
                // The scroll is marked as user input, so nested scroll parents treat it as direct
                // touch scrolling.
                val source = NestedScrollSource.Companion.userInput_WNlRxjI
                val consumed = logic.reverseIfNeeded(
                    logic.toFloat_k_4lQ0M(
                        scope.scrollBy_OzD1aCk(scrollOffset, source)
                    )
                )
                // Only the consumed amount is added. Any distance the chain did not take is
                // requested again on the next call.
                ref.element += consumed
                return Unit
            }
            3 -> {
                val modifier = captured0 as Modifier
                val state = captured1 as MutableState<*>
                val function = captured2 as (Any?, Any?) -> Unit
                val composer = p1 as Composer
                val intValue = p2 as Int
                // Same skip rule as the other composable branches, with the flag test written
                // inline.
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-291176396, intValue, -1,
                            "androidx.compose.foundation.text.contextmenu.internal.ProvidePlatformTextContextMenuToolbar.<anonymous> (AndroidTextContextMenuToolbarProvider.android.kt:99)")
                    }
                    // The position callback captures state and is created on first composition
                    // only.
                    var positionCallback = composer.rememberedValue()
                    if (positionCallback == Composer.Empty) {
                        positionCallback = SignInLambda21(state, 3.toByte())
                        composer.updateRememberedValue(positionCallback)
                    }
                    val positionedModifier = modifier.onGloballyPositioned(positionCallback as (Any?) -> Unit)
                    // A box policy aligned to the top start. The true argument is passed as the
                    // second argument of maybeCachedBoxMeasurePolicy.
                    val policy: MeasurePolicy = maybeCachedBoxMeasurePolicy(Alignment.Companion.TopStart, true)
                    val compositeKeyHash = currentCompositeKeyHashCode(composer, 0).hashCode()
                    val currentCompositionLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(positionedModifier)
                    val companion = ComposeUiNode.Companion
                    val constructor = companion.constructor
                    // invalidApplier is called when the composer has no applier, before any node
                    // is touched.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // On first insertion a new layout node is created. On later compositions the
                    // existing node is reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    // The helpers below write the measure policy, composition locals, composite
                    // key hash and modifier into the node through the Updater.
                    val nodeComposer = Updater.constructor_impl(composer)
                    `FloatList$$ExternalSyntheticOutline0`.m(
                        companion, nodeComposer, policy, nodeComposer, currentCompositionLocalMap
                    )
                    Updater.set_impl(
                        nodeComposer, materialized,
                        `Matrix$$ExternalSyntheticOutline0`.m(companion, nodeComposer, compositeKeyHash, nodeComposer)
                    )
                    // traceEventEnd runs only when this helper returns true.
                    if (`Matrix$$ExternalSyntheticOutline0`.m(composer, 0, function)) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                // totalDrag adds up every drag offset since the gesture began, and dragStart is
                // the fixed starting point.
                val totalDrag = captured0 as Ref.LongRef
                val state = captured1 as TextFieldSelectionState
                val dragStart = captured2 as Ref.LongRef
                val change = p1 as PointerInputChange
                val offset = p2 as Offset
                // For example, with dragStart at (100, 40) and deltas (5, 0) then (3, 2),
                // totalDrag becomes (8, 2) and the handle is placed at (108, 42).
                totalDrag.element = Offset.plus_MK_Hz9U(totalDrag.element, offset.unbox_impl())
                val dragDistance = totalDrag.element
                state.updateHandleDragging_Uv8p0NA(
                    Handle.Cursor, Offset.plus_MK_Hz9U(dragStart.element, dragDistance)
                )
                // The change is consumed only when placing the cursor returns true, so other
                // pointer handlers do not also act on it. Haptic feedback is skipped when the
                // state has none.
                if (state.placeCursorAtNearestOffset_k_4lQ0M(state.handleDragPosition_F1C5BW0)) {
                    change.consume()
                    val hapticFeedBack: HapticFeedback? = state.hapticFeedBack
                    if (hapticFeedBack != null) {
                        hapticFeedBack.performHapticFeedback_CdsT49E(
                            HapticFeedbackType.Companion.textHandleMove_5zf0vsI
                        )
                    }
                }
                return Unit
            }
            5 -> {
                // Two effects are launched, each keyed on the owner view. Composition locals are
                // then provided around the captured content.
                val composition = captured0 as WrappedComposition
                val context = captured1 as ComposeViewContext
                val function = captured2 as (Any?, Any?) -> Unit
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(if ((intValue and 3) == 2) false else runByDefault, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(-1723985096, intValue, -1,
                            "androidx.compose.ui.platform.WrappedComposition.setContent.<anonymous>.<anonymous> (Wrapper.android.kt:123)")
                    }
                    val owner: AndroidComposeView = composition.owner
                    // Each effect object is rebuilt when the composition instance changes, so it
                    // never captures an older composition.
                    val changedInstance = composer.changedInstance(composition)
                    var firstEffect = composer.rememberedValue()
                    if (changedInstance || firstEffect == Composer.Empty) {
                        firstEffect = `WrappedComposition$setContent$1$2$1$1`(composition, null)
                        composer.updateRememberedValue(firstEffect)
                    }
                    LaunchedEffect(owner, firstEffect as suspend CoroutineScope.() -> Unit, composer, 0)
                    val changedAgain = composer.changedInstance(composition)
                    var secondEffect = composer.rememberedValue()
                    if (changedAgain || secondEffect == Composer.Empty) {
                        secondEffect = `WrappedComposition$setContent$1$2$2$1`(composition, null)
                        composer.updateRememberedValue(secondEffect)
                    }
                    // The second effect has the same key as the first but is remembered in its own
                    // slot, so each one restarts separately when the owner changes.
                    LaunchedEffect(owner, secondEffect as suspend CoroutineScope.() -> Unit, composer, 0)
                    context.ProvideCompositionLocals(owner, function, composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                // The entry content is wrapped in the holder's saveable state provider, so its
                // saved state belongs to this holder.
                val holder = captured0 as SaveableStateHolder
                val entry = captured1 as NavBackStackEntry
                val function = captured2 as (Any?, Any?) -> Unit
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute((intValue and 3) != 2, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1808964477, intValue, -1,
                            "androidx.navigation.compose.LocalOwnersProvider.<anonymous> (NavBackStackEntryProvider.kt:58)")
                    }
                    // The inner composable lambda is remembered with its key and the tracked flag,
                    // and it captures the entry and the content function.
                    SaveableStateProvider(
                        holder,
                        rememberComposableLambda(65670941, true,
                            `GapComposer$$ExternalSyntheticLambda3`(entry, function, 19.toByte()), composer, 54),
                        composer,
                        48
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            7 -> {
                // Each float update launches a new coroutine in scope, passing the value together
                // with the transition state and the entry.
                val scope = captured0 as CoroutineScope
                val state = captured1 as SeekableTransitionState
                val entry = captured2 as NavBackStackEntry
                val floatValue = p1 as Float
                p2 as Float
                // launch returns right away, so invoke completes before the coroutine runs.
                // Several quick updates can start coroutines that overlap.
                scope.launch(
                    block = `NavHostKt$NavHost$21$1$1$1`(floatValue, state, entry, null)
                        as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }
            8 -> {
                // This branch reads its slots in the order set by the TooltipScope constructor,
                // not the generic one.
                val scope = captured1 as TooltipScope
                val modifier = captured2 as Modifier
                val function = captured0 as () -> Unit
                val composer = p1 as Composer
                val intValue = p2 as Int
                if (composer.shouldExecute(if ((intValue and 3) == 2) false else runByDefault, intValue and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1388591763, intValue, -1,
                            "com.example.ornet.ui.browser.compose.home.screen.HideTooltip.<anonymous>.<anonymous> (HomeSections.kt:642)")
                    }
                    // The interaction source is created once and reused, so the clickable keeps
                    // the same source across recompositions.
                    var interactionSource = composer.rememberedValue()
                    if (interactionSource == Composer.Empty) {
                        interactionSource = MutableInteractionSource()
                        composer.updateRememberedValue(interactionSource)
                    }
                    // With indication set to null, a click calls the function without showing a
                    // press effect. The tooltip uses the default caret shape and fixed content,
                    // and passes zeros and nulls for the rest.
                    PlainTooltip(
                        scope,
                        modifier.clickable(
                            interactionSource = interactionSource as MutableInteractionSource,
                            indication = null,
                            onClickLabel = null,
                            role = null,
                            onClick = function
                        ),
                        TooltipDefaults.caretShape(),
                        0.0f, null, 0L, 0L, 0.0f, 0.0f,
                        ComposableSingletonsHomeSections.lambda_489993855app,
                        composer, 805306368, 252
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                // Form submission for sign-in. ValidationUtils returns null for a valid field and
                // an error message otherwise.
                val model: SignInViewModel = captured0 as SignInViewModel
                val errorMessage = captured1 as MutableState<String?>
                val showError = captured2 as MutableState<Boolean>
                val email: String = p1 as String
                val password: String = p2 as String
                val utils = ValidationUtils
                // Both fields are always validated, but only the first error is shown. An email
                // error takes priority over a password error.
                val emailError: String? = utils.validateEmail(email)
                val passwordError: String? = utils.validatePassword(password)
                if (emailError != null) {
                    // The message is set before the flag, so UI that reads showError already finds
                    // the matching text.
                    errorMessage.value = emailError
                    showError.value = true
                } else if (passwordError != null) {
                    errorMessage.value = passwordError
                    showError.value = true
                } else {
                    // Validation checks the email as typed, while signIn receives the trimmed
                    // email. The password is passed unchanged.
                    model.signIn(email.trim(), password)
                }
                return Unit
            }
            else -> {
                // Runs for every classId outside 0 to 9. It has the same validation flow as
                // sign-in but ends with signUp.
                val model: SignUpViewModel = captured0 as SignUpViewModel
                val errorMessage = captured1 as MutableState<String?>
                val showError = captured2 as MutableState<Boolean>
                val email: String = p1 as String
                val password: String = p2 as String
                val utils = ValidationUtils
                val emailError: String? = utils.validateEmail(email)
                val passwordError: String? = utils.validatePassword(password)
                // As with sign-in, an email error hides any password error, and showError stays
                // true until other code resets it.
                if (emailError != null) {
                    errorMessage.value = emailError
                    showError.value = true
                } else if (passwordError != null) {
                    errorMessage.value = passwordError
                    showError.value = true
                } else {
                    // Reached only when both validators return null. The trimmed email and the
                    // untrimmed password go to the view model.
                    model.signUp(email.trim(), password)
                }
                return Unit
            }
        }
    }
}
