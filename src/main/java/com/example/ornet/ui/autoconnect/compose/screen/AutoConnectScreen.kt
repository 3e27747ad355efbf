/*
 * Renders the auto connect troubleshooter as a full screen of step cards. AutoConnectScreen takes
 * an AutoConnectUiState and shows a pinned title, a scrolling list with one AutoConnectStepCard
 * per step, and a pinned button whose label and colour follow the complete flag and which forwards
 * taps to onClick. Each card builds its title and subtitle from the step's definition and status.
 * A non-null TroubleshootStepLabel.stateText replaces the title and hides the subtitle. Only a
 * running Tor bootstrap step shows a percent label, and a status slot closes each row.
 * previewSteps supplies a sample list of step states.
 */
package com.example.ornet.ui.autoconnect.compose.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R as SettingR
import com.example.ornet.R
import com.example.ornet.common.orbot.service.autoconnect.AutoConnectStep
import com.example.ornet.common.orbot.service.autoconnect.StepDef
import com.example.ornet.common.orbot.service.autoconnect.StepStatus
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.ui.autoconnect.TroubleshootStepLabel
import com.example.ornet.ui.autoconnect.compose.state.AutoConnectUiState
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.components.OrNetButton

/**
 * Auto Connect Troubleshooter screen: pinned title, steps list
 * (auto-follows the last row as new ones arrive), and a pinned
 * Stop Troubleshooter / Restart button.
 */
@Composable
fun AutoConnectScreen(
    state: AutoConnectUiState,
    onClick: () -> Unit
) {
    // The list in the middle has weight(1f), so it takes whatever height the title and button
    // leave free and scrolls inside that space while those two stay fixed.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding()
    ) {
        Text(
            text = stringResource(R.string.ac_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimen(SettingR.dimen.size_extra_extra_large_increased))
                .padding(horizontal = dimen(SettingR.dimen.size_large_increased)),
            textAlign = TextAlign.Center,
            style = OrNetTextStyles.title,
            fontWeight = FontWeight.Bold,
            color = OrNetUi.textColor,
        )

        // The list state is created here so the effect below can drive the same LazyColumn it is
        // passed to.
        val listState = rememberLazyListState()
        // Keyed on the step count, so the scroll only reruns when a row is added or removed, not
        // when an existing step changes status or progress. For example, going from 3 to 4 steps
        // scrolls to index 3. The isNotEmpty guard skips the call when lastIndex would be -1.
        LaunchedEffect(state.steps.size) {
            if (state.steps.isNotEmpty()) {
                listState.animateScrollToItem(state.steps.lastIndex)
            }
        }

        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .padding(horizontal = OrNetUi.screenPadding)
                .padding(
                    top = dimen(SettingR.dimen.size_extra_extra_large_increased),
                    bottom = dimen(SettingR.dimen.size_large_increased)
                ),
            state = listState,
        ) {
            // Each row's test tag comes from step.index rather than its list position, so the
            // preview step with index 3 is tagged auto_connect_step_3.
            items(state.steps) { step ->
                AutoConnectStepCard(
                    step = step,
                    modifier = Modifier
                        .animateItem()
                        .testTag("auto_connect_step_${step.index}"),
                )
            }
        }

        // complete switches the button's label and its text colour together.
        OrNetButton(
            text = stringResource(
                if (state.complete) R.string.ac_restart else R.string.ac_stop_troubleshooter
            ),
            onClick = onClick,
            containerColor = OrNetUi.cardBackground,
            contentColor = if (state.complete) {
                OrNetTheme.colors.acRestartText
            } else {
                OrNetTheme.colors.redText
            },
            modifier = Modifier
                .padding(horizontal = dimen(SettingR.dimen.size_large_increased))
                .padding(bottom = dimen(SettingR.dimen.size_extra_large))
                .testTag("auto_connect_button")
        )
    }
}

/**
 * Draws one step as a rounded card row: a weighted text column on the left, an optional bootstrap
 * percent label, then the status slot on the right.
 */
@Composable
fun AutoConnectStepCard(
    step: AutoConnectStep,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Per-card appear fade, run once when the card enters composition.
    val appear = remember { Animatable(0f) }
    // Keyed on Unit, so the fade runs once per card entering composition. Because the Animatable
    // is remembered, later recompositions neither restart it nor reset alpha to 0.
    LaunchedEffect(Unit) {
        appear.animateTo(1f, animationSpec = tween(durationMillis = 320, easing = LinearOutSlowInEasing))
    }

    // The failed flag colours both the title and the subtitle with the failure colour.
    val failed = step.status == StepStatus.FAILED
    // Progress is kept only while a TorBootstrap step is RUNNING. Any other step, or a bootstrap
    // step that has finished, gets null, which hides the percent label and widens the column's end
    // padding.
    val isBootstrapping = step.status == StepStatus.RUNNING &&
        step.def is StepDef.TorBootstrap
    val progress = if (isBootstrapping) step.progress else null
    // Recomputed only when step differs from the last one. When it is non-null, this text replaces
    // the definition-based title and suppresses the whole subtitle block below.
    val terminal = remember(step) { TroubleshootStepLabel.stateText(context, step) }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer { alpha = appear.value }
            .padding(vertical = dimen(SettingR.dimen.size_small))
            .clip(OrNetUi.cardShape)
            .background(OrNetUi.cardBackground)
            .padding(horizontal = dimen(SettingR.dimen.size_medium), vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The end padding is smaller when the percent label follows, because that label carries
        // its own large end padding before the status slot.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(
                    end = if (progress != null) {
                        dimen(SettingR.dimen.size_medium)
                    } else {
                        dimen(SettingR.dimen.size_large_increased)
                    }
                )
        ) {
            val def = step.def
            // This when is an expression with no else branch, so every StepDef variant needs its
            // own branch here and in the subtitle. A new variant will not compile until both are
            // updated. Transport-bearing steps put the transport's display name into their string.
            val titleText = terminal ?: when (def) {
                StepDef.Internet -> context.getString(R.string.ac_step_internet)
                StepDef.InternetHttp -> context.getString(R.string.ac_step_internet_http)
                StepDef.GetUtcTime -> context.getString(R.string.ac_step_get_utc)
                StepDef.CompareTime -> context.getString(R.string.ac_step_compare_time)
                StepDef.RemoveBridges -> context.getString(R.string.ac_step_remove_bridges)
                is StepDef.SwitchTransport -> context.getString(
                    R.string.ac_boot_switch_running,
                    TroubleshootStepLabel.transportName(context, def.transport)
                )
                is StepDef.TorBootstrap -> context.getString(
                    R.string.ac_step_tor_bootstrap,
                    TroubleshootStepLabel.transportName(context, def.transport)
                )
                is StepDef.TorBrowsing -> context.getString(
                    R.string.ac_step_tor_browsing,
                    TroubleshootStepLabel.transportName(context, def.transport)
                )
                is StepDef.NewIdentity -> context.getString(R.string.ac_step_new_identity)
                is StepDef.TorBrowsingRetry -> context.getString(
                    R.string.ac_step_tor_browsing_retry,
                    TroubleshootStepLabel.transportName(context, def.transport)
                )
            }
            // The title stays bold in every state. Only its colour switches to the failure colour
            // when the step failed.
            Text(
                text = titleText,
                color = if (failed) OrNetTheme.colors.acFailText else OrNetUi.textColor,
                fontWeight = FontWeight.Bold,
                style = phoneTextStyle(SettingR.dimen.body_medium_text_size)
            )

            // The subtitle is shown only when stateText gave nothing. The 3dp spacer separates it
            // from the title.
            if (terminal == null) {
                Spacer(Modifier.height(3.dp))
                // The subtitle depends first on status and then on definition. Running rows
                // describe the work in progress and succeeded rows give the outcome. Failed rows
                // show the same text for every definition.
                val subtitleText = when (step.status) {
                    // TorBrowsing and TorBrowsingRetry share one running message with no transport
                    // argument, even though their titles name the transport.
                    StepStatus.RUNNING -> when (def) {
                        StepDef.Internet -> context.getString(R.string.ac_status_running_internet)
                        StepDef.InternetHttp -> context.getString(R.string.ac_status_running_internet_http)
                        StepDef.GetUtcTime -> context.getString(R.string.ac_status_running_get_utc)
                        StepDef.CompareTime -> context.getString(R.string.ac_status_running_compare_time)
                        StepDef.RemoveBridges -> context.getString(R.string.ac_status_running_remove_bridges)
                        is StepDef.SwitchTransport -> context.getString(
                            R.string.ac_boot_switch_running,
                            TroubleshootStepLabel.transportName(context, def.transport)
                        )
                        is StepDef.TorBootstrap -> context.getString(
                            R.string.ac_status_running_tor_bootstrap,
                            TroubleshootStepLabel.transportName(context, def.transport)
                        )
                        is StepDef.TorBrowsing, is StepDef.TorBrowsingRetry -> context.getString(
                            R.string.ac_status_running_tor_browsing
                        )
                        is StepDef.NewIdentity -> context.getString(
                            R.string.ac_status_running_new_identity
                        )
                    }

                    StepStatus.SUCCEEDED -> when (def) {
                        // Observation-only steps report OK for success.
                        StepDef.Internet,
                        StepDef.InternetHttp,
                        StepDef.GetUtcTime,
                        StepDef.CompareTime -> context.getString(R.string.ac_status_ok)

                        // Mutations report confirmation.
                        StepDef.RemoveBridges -> context.getString(R.string.ac_status_bridges_removed)
                        is StepDef.SwitchTransport -> context.getString(
                            R.string.ac_boot_switch_ok,
                            TroubleshootStepLabel.transportName(context, def.transport)
                        )
                        is StepDef.TorBootstrap -> context.getString(
                            R.string.ac_status_bootstrapped,
                            TroubleshootStepLabel.transportName(context, def.transport)
                        )
                        is StepDef.TorBrowsing, is StepDef.TorBrowsingRetry -> context.getString(
                            R.string.ac_status_browsing_ok
                        )
                        is StepDef.NewIdentity -> context.getString(
                            R.string.ac_status_new_identity_ok
                        )
                    }

                    // The step's error is passed as the format argument, falling back to the
                    // literal "Failed" when it is null. For example, the preview step with error
                    // "Timed out" shows that text inside ac_status_failed.
                    StepStatus.FAILED -> context.getString(
                        R.string.ac_status_failed,
                        step.error ?: "Failed"
                    )
                }
                Text(
                    text = subtitleText,
                    color = if (failed) OrNetTheme.colors.acFailText
                    else OrNetTheme.colors.smallHeadingWithOpacity,
                    style = phoneTextStyle(SettingR.dimen.body_medium_text_size)
                )
            }
        }

        // Bootstrap percent label (shown when progress is reported).
        if (progress != null) {
            // Only reached for a running bootstrap step. The integer progress is the format
            // argument, so the preview step with progress 45 shows 45 through ac_progress_pct.
            Text(
                text = stringResource(R.string.ac_progress_pct, progress),
                modifier = Modifier.padding(end = dimen(SettingR.dimen.size_large_increased)),
                color = OrNetTheme.colors.smallHeadingWithOpacity,
                style = phoneTextStyle(SettingR.dimen.body_medium_text_size)
            )
        }

        // The slot receives the raw status. The slot, loader and icon sizes are all passed the
        // same dimension, and failed_step is given as the default icon resource. The start padding
        // keeps it clear of the text or percent label.
        StepStatusSlot(
            status = step.status,
            slotSize = dimen(SettingR.dimen.size_extra_large_increased),
            loaderSize = dimen(SettingR.dimen.size_extra_large_increased),
            iconSize = dimen(SettingR.dimen.size_extra_large_increased),
            defaultIconRes = R.drawable.failed_step,
            modifier = Modifier.padding(start = dimen(SettingR.dimen.size_large_increased)),
        )
    }
}

/**
 * The sample list covers each case the card handles: two succeeded checks, a failed check with an
 * error text, and a running bootstrap step at 45 percent that shows the percent label.
 */
val previewSteps = listOf(
    AutoConnectStep(0, StepDef.Internet, StepStatus.SUCCEEDED),
    AutoConnectStep(1, StepDef.InternetHttp, StepStatus.SUCCEEDED),
    AutoConnectStep(2, StepDef.GetUtcTime, StepStatus.FAILED, error = "Timed out"),
    AutoConnectStep(3, StepDef.TorBootstrap(Transport.NONE), StepStatus.RUNNING, progress = 45),
)
