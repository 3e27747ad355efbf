/*
 * Builds a paid-upgrade screen from Compose pieces. ExperimentScreen gives UpgradePage an overlay
 * carrying the trial offer and policy links, and content that starts with CountdownHeader followed
 * by the title and the feature list. CountdownHeader stacks a countdown ring and the remaining
 * seconds in a top-end box, and the close button shares that box when allowed. CountdownRing draws
 * a full thin circle as the track and, over it, an arc that animates toward the given progress.
 * Every visible value comes from ExperimentUiState; the only state kept here is the animation.
 */
package com.example.ornet.ui.experiment.compose.screen

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import com.example.ornet.ui.compose.CloseButton
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.phoneTextStyle
import com.example.ornet.ui.experiment.compose.state.ExperimentUiState
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.more.premium.compose.screen.UpgradeBottomOverlay
import com.example.ornet.ui.more.premium.compose.screen.UpgradeFeatures
import com.example.ornet.ui.more.premium.compose.screen.UpgradePage
import com.example.ornet.ui.more.premium.compose.screen.UpgradeTitle
import ui.theme.Dimens

/**
 * The track stroke is thinner than the progress stroke; both are converted to pixels inside
 * CountdownRing's draw scope.
 */
val TrackWidth = 2.0f.dp
val ProgressWidth = 3.0f.dp

@Composable
fun CountdownHeader(
    state: ExperimentUiState,
    onClose: () -> Unit
) {
    Box(modifier = Modifier.fillMaxWidth()) {
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(top = 16.0f.dp, end = 16.0f.dp)
                .size(Dimens.headerIcon),
            contentAlignment = Alignment.Center
        ) {
            // Hiding uses alpha rather than leaving the box out, so the ring and text keep their
            // space and switching progressVisible never shifts the layout.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(if (state.progressVisible) 1f else 0f),
                contentAlignment = Alignment.TopStart
            ) {
                CountdownRing(
                    progress = state.progress,
                    modifier = Modifier
                        .fillMaxSize()
                        .testTag("experiment_countdown")
                )
                Text(
                    text = state.countdownSeconds.toString(),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .testTag("experiment_remaining_time"),
                    color = OrNetTheme.colors.packageName,
                    style = phoneTextStyle(R.dimen.body_medium_text_size)
                )
            }

            // Because it is declared after the ring box, the close button draws on top of it,
            // centred in the same headerIcon-sized area.
            if (state.closeVisible) {
                CloseButton(
                    onClose,
                    Modifier.testTag("experiment_close")
                )
            }
        }
    }
}

@Composable
fun CountdownRing(
    progress: Float,
    modifier: Modifier
) {
    val trackColor = OrNetTheme.colors.packageName
    val progressColor = OrNetTheme.colors.progressNew
    // Progress is clamped to 0..1 before animating, so the sweep stays between 0 and 360 degrees;
    // each new target animates over 300 ms from the current animated value.
    val animatedProgress by animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 300),
        label = "countdown progress"
    )

    Canvas(modifier = modifier) {
        val strokeWidth = TrackWidth.toPx()
        val progressStrokeWidth = ProgressWidth.toPx()
        // Both arcs are inset by half of the thicker stroke so the stroke, which is centred on the
        // arc edge, stays inside the canvas. For example, a 3 dp stroke at density 2 is 6 px, so
        // on a 48 px canvas the arc is 42x42 at (3,3), and the outer stroke edge reaches pixel 0.
        val inset = progressStrokeWidth / 2f
        val arcSize = Size(size.width - progressStrokeWidth, size.height - progressStrokeWidth)

        // The track is a full circle, so its start angle only matters for where the round cap
        // joins.
        drawArc(
            color = trackColor,
            startAngle = -90f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = Offset(inset, inset),
            size = arcSize,
            style = Stroke(width = strokeWidth, cap = StrokeCap.Round)
        )

        // A start of -90 degrees is twelve o'clock, and a positive sweep runs clockwise; progress
        // 0.25 sweeps 90 degrees, from the top to three o'clock.
        drawArc(
            color = progressColor,
            startAngle = -90f,
            sweepAngle = 360f * animatedProgress,
            useCenter = false,
            topLeft = Offset(inset, inset),
            size = arcSize,
            style = Stroke(width = progressStrokeWidth, cap = StrokeCap.Round)
        )
    }
}

@Composable
fun ExperimentScreen(
    uiState: ExperimentUiState,
    onCloseClick: () -> Unit,
    onTrialButtonClick: () -> Unit,
    onRefundPolicyClick: () -> Unit,
    onOpenTermsClick: () -> Unit,
    onOpenPrivacyClick: () -> Unit,
    onCancelSubscriptionClick: () -> Unit,
) {
    // The page content scrolls under the offer overlay at the bottom; the header carrying the
    // countdown and close button comes first in the content.
    UpgradePage(
        overlay = { modifier ->
            UpgradeBottomOverlay(
                text = uiState.trialText,
                onTryFree = onTrialButtonClick,
                onRefundClick = onRefundPolicyClick,
                onTermsClick = onOpenTermsClick,
                onPrivacyClick = onOpenPrivacyClick,
                onSubscriptionClick = onCancelSubscriptionClick,
                modifier = modifier,
            )
        },
        content = {
            CountdownHeader(
                state = uiState,
                onClose = onCloseClick,
            )
            ExperimentContent()
        },
    )
}

/** The offer's title and the list of premium features. */
@Composable
private fun ExperimentContent() {
    // The extra-large top padding sets the gap between the countdown header and the offer title.
    UpgradeTitle(topPadding = dimen(R.dimen.size_extra_large))
    UpgradeFeatures()
}
