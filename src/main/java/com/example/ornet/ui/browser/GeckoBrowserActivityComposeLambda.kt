package com.example.ornet.ui.browser

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.text.font.FontWeight

import com.sellalin.settingmodule.R
import com.example.ornet.ui.browser.compose.home.screen.HomeScreen
import com.example.ornet.ui.browser.compose.home.screen.localHomeVisible
import com.example.ornet.ui.browser.compose.home.state.HomeCollapseState
import com.example.ornet.ui.browser.compose.home.state.HomeFocusBridge
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.phoneTextStyle

/**
 * Composable content lambdas for the browser compose shell and the tab mode segment.
 * [kind] selects the body: 0 = home screen (zero insets when [scrollable] is set),
 * 1 = tutorial popup (shown when [scrollable] is not set), anything else = the
 * tab mode label in [target] (bold when [scrollable] is set).
 */
class GeckoBrowserActivityComposeLambda(
    private val target: Any,
    private val scrollable: Boolean,
    private val kind: Int,
) : Function2<Any?, Int, Unit> {

    constructor(target: GeckoBrowserActivity, scrollable: Boolean) : this(target, scrollable, 1)

    override fun invoke(p1: Any?, p2: Int) {
        val composer = p1 as Composer
        val int = p2.toInt()
        when (kind) {
            0 -> {
                val activity = target as GeckoBrowserActivity
                if (composer.shouldExecute(int and 3 != 2, int and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1962253786,
                            int,
                            -1,
                            "com.example.ornet.ui.browser.GeckoBrowserActivity.setupComposeShell.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GeckoBrowserActivity.kt:1138)",
                        )
                    }
                    CompositionLocalProvider(
                        localHomeVisible provides activity.shell.homeVisible,
                        rememberComposableLambda(271959398, true, fun(composer: Composer, extra: Int) {
                            if (composer.shouldExecute(extra and 3 != 2, extra and 1)) {
                                if (isTraceInProgress()) traceEventStart(271959398, extra, -1, "com.example.ornet.ui.browser.GeckoBrowserActivity.setupComposeShell.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GeckoBrowserActivity.kt:1139)")
                                val state = activity.getHomeUiState()
                                val actions = activity.homeActions
                                val listState = activity.homeListState
                                val collapse = activity.homeCollapse
                                val focus = activity.homeFocus
                                val insets: WindowInsets
                                if (scrollable) {
                                    composer.startReplaceGroup(1634540277)
                                    composer.endReplaceGroup()
                                    insets = WindowInsets(0)
                                } else {
                                    composer.startReplaceGroup(1634648653)
                                    val insets1 = OrNetUi.getStatusBarInsets(composer, 6)
                                    composer.endReplaceGroup()
                                    insets = insets1
                                }
                                val changedInstance = composer.changedInstance(activity)
                                var rememberedValue2 = composer.rememberedValue()
                                val current = composer
                                if (changedInstance || rememberedValue2 === Composer.Empty) {
                                    val fieldSetter = GeckoBrowserActivityLambda109(activity, 28.toByte())
                                    current.updateRememberedValue(fieldSetter)
                                    rememberedValue2 = fieldSetter
                                }
                                val changedInstance2 = composer.changedInstance(activity)
                                var rememberedValue3 = composer.rememberedValue()
                                if (changedInstance2 || rememberedValue3 === Composer.Empty) {
                                    val getterField = GeckoBrowserActivityLambda109(activity, 29.toByte())
                                    current.updateRememberedValue(getterField)
                                    rememberedValue3 = getterField
                                }
                                HomeScreen(state, actions, listState, collapse, focus, null, rememberedValue2 as () -> Unit, rememberedValue3 as () -> Unit, rememberComposableLambda(843418278, true, GeckoBrowserActivityLambda55(activity, 11.toByte()), composer, 54), insets, composer, (HomeCollapseState.`$stable` shl 9) or 0x6000000 or (HomeFocusBridge.`$stable` shl 12), 32)
                                if (isTraceInProgress()) traceEventEnd()
                            } else {
                                composer.skipToGroupEnd()
                            }
                        }, composer, 54),
                        composer,
                        ProvidedValue.`$stable` or 48,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val activity = target as GeckoBrowserActivity
                if (composer.shouldExecute(int and 3 != 2, int and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1167312756,
                            int,
                            -1,
                            "com.example.ornet.ui.browser.GeckoBrowserActivity.setupComposeShell.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (GeckoBrowserActivity.kt:1184)",
                        )
                    }
                    if (!scrollable) {
                        composer.startReplaceGroup(-801093543)
                        activity.TutorialPop(composer, 0)
                    } else {
                        composer.startReplaceGroup(935916438)
                    }
                    composer.endReplaceGroup()
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val label = target as String
                if (composer.shouldExecute(int and 3 != 2, int and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            529657180,
                            int,
                            -1,
                            "com.example.ornet.ui.tabs.compose.screen.TabModeSegment.<anonymous> (TabsScreen.kt:425)",
                        )
                    }
                    Text(
                        label,
                        null,
                        0L,
                        null,
                        0L,
                        null,
                        if (scrollable) FontWeight.Bold else FontWeight.Normal,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        1,
                        0,
                        null,
                        phoneTextStyle(R.dimen.body_large_text_size, null, composer, 0, 2),
                        composer,
                        0,
                        24576,
                        114622,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
