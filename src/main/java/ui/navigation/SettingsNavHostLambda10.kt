/*
 * Bundles many unrelated two-argument operations into one Function2 class and picks which one to
 * run from the byte given to the constructor. Some cases fold over coroutine contexts or walk
 * their elements. Some build kotlinx.serialization serializers from a class and its type
 * arguments, and one builds a navigation exit slide. The remaining cases run the file's private
 * composable lambdas for settings rows, icons and profile actions, passing their two arguments
 * through as Composer and change flags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.navigation.NavBackStackEntry

import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.SettingsModuleManager

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

import ui.authentication.util.ResultStatus
import ui.components.RowArrow
import ui.settings.profile.DeleteAccountLink
import ui.settings.profile.ProfileAvatar
import ui.settings.profile.SignOutButton
import ui.settings.util.RowIcon
import ui.settings.util.SettingsModuleRow
import ui.settings.util.SettingsRowDivider

/**
 * These lambdas are top-level values, so each is built once and shared by every instance of the
 * class below.
 */
private val signInRowIcon: @Composable () -> Unit = {
    RowIcon(SettingsModuleManager.icons.signIn)
}

private val subscriptionRowIcon: @Composable () -> Unit = {
    RowIcon(SettingsModuleManager.icons.subscription)
}

private val changePasswordRowIcon: @Composable () -> Unit = {
    RowIcon(SettingsModuleManager.icons.changePassword)
}

/**
 * Stacks the avatar, sign-out button and delete-account link vertically, with spacers sized from
 * dimension resources; the click handlers passed in are empty lambdas, so taps have no effect
 * here.
 */
private val profileActions: @Composable () -> Unit = {
    Column {
        ProfileAvatar("JD")
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_large)))
        SignOutButton(false, {})
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_large_increased)))
        DeleteAccountLink({})
    }
}

private val nextRowArrow: @Composable () -> Unit = {
    RowArrow(SettingsModuleManager.icons.nextArrow)
}

private val aboutRowIcon: @Composable () -> Unit = {
    RowIcon(android.R.drawable.ic_menu_info_details)
}

private val aboutRowArrow: @Composable () -> Unit = {
    RowArrow(android.R.drawable.ic_media_play)
}

private val helpRowIcon: @Composable () -> Unit = {
    RowIcon(android.R.drawable.ic_menu_help)
}

private val helpRowArrow: @Composable () -> Unit = {
    RowArrow(android.R.drawable.ic_media_play)
}

/**
 * Builds two rows split by a divider, reusing the same icon and arrow lambdas that cases 0x14 to
 * 0x17 render on their own.
 */
private val settingsModuleRows: @Composable () -> Unit = {
    Column {
        SettingsModuleRow("About", {}, aboutRowIcon, trailing = aboutRowArrow)
        SettingsRowDivider()
        SettingsModuleRow("Help & Troubleshoot", {}, helpRowIcon, trailing = helpRowArrow)
    }
}

/**
 * classId chooses the branch in invoke; bytes from 0x18 up, and all negative bytes, fall to the
 * else branch and render settingsModuleRows.
 */
class SettingsNavHostLambda10(private val classId: Byte) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.classId) {
            // Returns an enter transition with no animation; the arguments are only cast, so a
            // wrong type throws ClassCastException before None is returned.
            0.toByte() -> {
                p1 as AnimatedContentTransitionScope<*>
                p2 as Int
                EnterTransition.None
            }

            // Works as one fold step that adds an element to a context; plus replaces any element
            // already there with the same key.
            1.toByte() -> {
                (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }

            // Passes the Boolean accumulator through unchanged whatever the element is, so true
            // stays true.
            2.toByte() -> {
                val result = p1 as Boolean
                p2 as CoroutineContext.Element?
                result
            }

            3.toByte() -> {
                (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }

            4.toByte() -> {
                (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }

            // Returns the two arguments as a Pair. Case 6 compares with ==, so two nulls give
            // true.
            5.toByte() -> {
                p1 to p2
            }

            6.toByte() -> {
                p1 == p2
            }

            7.toByte() -> {
                // Adds one for each element visited, so folding a three-element context from 0
                // gives 3.
                val count = p1 as Int
                p2 as CoroutineContext.Element?
                count + 1
            }

            8.toByte() -> {
                // Counts thread context elements; a zero count yields the element itself
                val element = p2 as CoroutineContext.Element?
                if (element is ThreadContextElement<*>) {
                    // A non-Int accumulator counts as 1, so it yields 2. An accumulator of 2
                    // yields 3.
                    val count = p1 as? Int ?: 1
                    if (count == 0) element else count + 1
                } else {
                    // Elements that are not thread context elements leave the accumulator
                    // untouched.
                    p1
                }
            }

            9.toByte() -> {
                // Keeps the first ThreadContextElement seen and ignores all later ones; non-thread
                // elements give null until one is found.
                val found = p1 as ThreadContextElement<*>?
                val element = p2 as CoroutineContext.Element?
                found ?: element as? ThreadContextElement<*>
            }

            10.toByte() -> {
                val state = p1 as ThreadState
                val element = p2 as CoroutineContext.Element?
                if (element is ThreadContextElement<*>) {
                    val threadElement = element as ThreadContextElement<Any?>
                    // Switches the thread to the element's context and records the element in
                    // state together with the value updateThreadContext returns.
                    state.append(threadElement, threadElement.updateThreadContext(state.context))
                }
                // Returns the same state object so it can be threaded through a fold.
                state
            }

            0xb.toByte() -> {
                val clazz = p1 as KClass<Any>
                val types = p2 as List<KType>
                // Resolves a serializer for each type argument against an empty module; the !!
                // throws if that call returns null.
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // The lambda reads types[0], so an empty type list throws if the lambda runs.
                clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }
            }

            0xc.toByte() -> {
                val clazz = p1 as KClass<Any>
                val types = p2 as List<KType>
                val serializers = EmptySerializersModule().serializersForParameters(types, true)!!
                // Does the same lookup as case 0xb, then wraps the result with nullable so it also
                // accepts null; a null lookup stays null.
                val serializer = clazz.parametrizedSerializerOrNull(serializers) { types[0].classifier }
                (serializer as KSerializer<Any>?)?.nullable
            }

            0xd.toByte() -> {
                val scope = p1 as AnimatedContentTransitionScope<NavBackStackEntry>
                p2 as Int
                // Builds the exit slide from the route being left, initialState, using a 250 ms
                // tween with linear easing.
                scope.slideOutOfContainer(
                    towards = if (scope.initialState.destination.route == Screen.AllInOneProScreen.route) {
                        AnimatedContentTransitionScope.SlideDirection.Down
                    } else {
                        AnimatedContentTransitionScope.SlideDirection.Right
                    },
                    animationSpec = tween(250, easing = LinearEasing)
                )
            }

            // Cases 0xe to 0x17, except 0x12, render one top-level lambda and hand on p1 as the
            // Composer and p2 as the change flags.
            0xe.toByte() -> invokeComposable(signInRowIcon, p1, p2)

            0xf.toByte() -> invokeComposable(subscriptionRowIcon, p1, p2)

            0x10.toByte() -> invokeComposable(changePasswordRowIcon, p1, p2)

            0x11.toByte() -> invokeComposable(profileActions, p1, p2)

            // Casts both arguments without using them and returns Unit; a null status or a null
            // message is accepted.
            0x12.toByte() -> {
                p1 as ResultStatus?
                p2 as String?
                Unit
            }

            0x13.toByte() -> invokeComposable(nextRowArrow, p1, p2)

            0x14.toByte() -> invokeComposable(aboutRowIcon, p1, p2)

            0x15.toByte() -> invokeComposable(aboutRowArrow, p1, p2)

            0x16.toByte() -> invokeComposable(helpRowIcon, p1, p2)

            0x17.toByte() -> invokeComposable(helpRowArrow, p1, p2)

            else -> invokeComposable(settingsModuleRows, p1, p2)
        }
    }

    // Composable lambdas compile to (Composer, Int) functions; run them with the caller's composer and change flags
    private fun invokeComposable(content: @Composable () -> Unit, composer: Any?, changed: Any?): Unit {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
        return Unit
    }
}
