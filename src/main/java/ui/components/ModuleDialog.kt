/*
 * Shows a modal dialog with a title, scrollable text and a wrapping row of action buttons, fading
 * the content and the window dim in and out together. ModuleDialog owns one MutableTransitionState
 * that starts false with a target of true, so the dialog animates in on first composition.
 * AnimatedDialogWindow drives the window dim and AnimatedVisibility drives the content fade, both
 * from that state. A button click or a dismiss request stores a callback and sets the target to
 * false; the callback runs only once the transition settles at false, so it fires after the exit
 * animation ends.
 */
package ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.BasicAlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.window.DialogWindowProvider
import com.sellalin.settingmodule.R
import ui.theme.DangerRed
import ui.theme.SettingsBackground
import ui.theme.SettingsCardBackground
import ui.theme.SettingsDialogAction
import ui.theme.SettingsDivider
import ui.theme.SettingsTextPrimary
import ui.theme.SettingsTextSecondary

private val EmphasizedDecelerate = CubicBezierEasing(0.05f, 0.70f, 0.10f, 1.0f)
private val EmphasizedAccelerate = CubicBezierEasing(0.30f, 0.0f, 0.80f, 0.15f)

@Composable
private fun AnimatedDialogWindow(state: MutableTransitionState<Boolean>) {
    val view = LocalView.current
    // If the view is not hosted by a DialogWindowProvider, this returns before any effect is
    // registered, so the content still fades but the window dim stays untouched.
    val window = ((view.parent as? DialogWindowProvider)?.window) ?: return
    val visible = state.targetState

    val lightDimAmount = 0.28f
    val darkDimAmount = 0.50f
    val dimAmount = if (isSystemInDarkTheme()) darkDimAmount else lightDimAmount
    // Starting at 0 makes the first run animate from no dim up to dimAmount.
    val dimProgress = remember { Animatable(0f) }

    // Keyed on both visible and dimAmount, so a theme switch while the dialog is open retargets
    // the dim. A relaunch cancels the running animation and continues from the current value; for
    // example, opening in light theme goes 0 → 0.28 over 450 ms, and closing goes from wherever it
    // is → 0 over 400 ms.
    LaunchedEffect(visible, dimAmount) {
        dimProgress.animateTo(
            targetValue = if (visible) dimAmount else 0f,
            animationSpec = tween(
                durationMillis = if (visible) 450 else 400,
                easing = if (visible) EmphasizedDecelerate else EmphasizedAccelerate,
            ),
        )
    }

    // When this leaves composition, the dim and window animations are reset so the window is not
    // left partly dimmed.
    DisposableEffect(window) {
        onDispose {
            window.setDimAmount(0f)
            window.setWindowAnimations(0)
        }
    }

    // The collector runs for as long as the same window stays keyed and applies every new frame
    // value of dimProgress to the real window.
    LaunchedEffect(window) {
        // 창의 배경 어둡기를 애니메이션 값에 맞춘다.
        snapshotFlow { dimProgress.value }.collect { dim ->
            window.setWindowAnimations(0)
            window.setDimAmount(dim)
        }
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun DialogBody(
    title: String,
    text: String,
    actions: List<ModuleDialogAction>,
    onAction: (ModuleDialogAction) -> Unit,
) {
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.size_extra_large)),
    ) {
        // weight(1f, fill = false) lets this column shrink and scroll when the text is tall, which
        // keeps the button row on screen. Because fill is false, short text does not stretch the
        // column.
        Column(
            modifier = Modifier
                .weight(1f, fill = false)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.headlineSmall,
                color = AlertDialogDefaults.titleContentColor,
                modifier = Modifier.padding(bottom = dimensionResource(R.dimen.size_large)),
            )
            Text(
                text = text,
                style = MaterialTheme.typography.bodyMedium,
                color = AlertDialogDefaults.textContentColor,
            )
        }
        // Buttons are spaced apart and pushed to the end, and they wrap onto a new line when they
        // do not fit across.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.size_small), Alignment.End),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = dimensionResource(R.dimen.size_extra_large)),
        ) {
            DialogActions(actions = actions, onAction = onAction)
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModuleDialog(
    title: String,
    text: String,
    actions: List<ModuleDialogAction>,
    onDismiss: () -> Unit,
) {
    val dialogState = remember {
        MutableTransitionState(false).apply { targetState = true }
    }
    // 처음 생성할때 상태를 false이고 tragetState만 true로 변경시켜 애니매이션 변경을 줄 수 있다.
    val pendingAction = remember { mutableStateOf<(() -> Unit)?>(null) } // 콜백 람다를 넣을변수

    // 닫힘 애니메이션이 끝난 뒤 pendingAction 이 있으면 실행하고 비운다.
    if (dialogState.isIdle && !dialogState.currentState) {
        // The effect is keyed by the stored lambda, so it runs once for each callback. Clearing
        // the callback afterwards makes this branch drop the effect on the next recomposition.
        pendingAction.value?.let { action ->
            LaunchedEffect(action) {
                action()
                pendingAction.value = null
            }
        }
    }

    // A back press or outside tap stores onDismiss instead of calling it, so the exit animation
    // plays first.
    BasicAlertDialog(
        onDismissRequest = {
            pendingAction.value = onDismiss
            dialogState.targetState = false
        },
    ) {
        ModulePopupTheme {
            // It is placed inside the dialog content so that LocalView is the dialog's own view
            // and its window can be reached. The fade durations and easings match the dim
            // animation, so content and dim finish together.
            AnimatedDialogWindow(dialogState)
            AnimatedVisibility(
                visibleState = dialogState,
                enter = fadeIn(tween(durationMillis = 450, easing = EmphasizedDecelerate)),
                exit = fadeOut(tween(durationMillis = 400, easing = EmphasizedAccelerate)),
            ) {
                Surface(
                    shape = AlertDialogDefaults.shape,
                    color = AlertDialogDefaults.containerColor,
                    tonalElevation = AlertDialogDefaults.TonalElevation,
                ) {
                    DialogBody(
                        title = title,
                        text = text,
                        actions = actions,
                        onAction = { action ->
                            // 다이얼로그가 닫힌 뒤에 실행되도록 보관한다.
                            pendingAction.value = action.onClick
                            dialogState.targetState = false
                        },
                    )
                }
            }
        }
    }
}

@Composable
private fun ModulePopupTheme(content: @Composable () -> Unit) {
    // copy keeps every colour not listed. The surface and container roles are mapped to the
    // settings palette, so AlertDialogDefaults colours read inside this theme resolve to those
    // colours.
    val scheme = MaterialTheme.colorScheme.copy(
        primary = SettingsDialogAction,
        onPrimary = Color.White,
        secondary = SettingsDialogAction,
        onSecondary = Color.White,
        surface = SettingsCardBackground,
        onSurface = SettingsTextPrimary,
        surfaceVariant = SettingsBackground,
        onSurfaceVariant = SettingsTextSecondary,
        surfaceTint = SettingsCardBackground,
        error = DangerRed,
        onError = Color.White,
        outline = SettingsTextSecondary,
        outlineVariant = SettingsDivider,
        surfaceContainer = SettingsCardBackground,
        surfaceContainerHigh = SettingsCardBackground,
        surfaceContainerHighest = SettingsBackground,
        surfaceContainerLow = SettingsCardBackground,
        surfaceContainerLowest = SettingsCardBackground,
    )
    // Typography is passed through unchanged; only the colours are replaced.
    MaterialTheme(
        colorScheme = scheme,
        typography = MaterialTheme.typography,
        content = content,
    )
}

/** One text button per action, a destructive one in the danger colour. */
@Composable
private fun DialogActions(
    actions: List<ModuleDialogAction>,
    onAction: (ModuleDialogAction) -> Unit,
) {
    // Each button forwards the action object itself to onAction. An empty list renders no buttons,
    // which leaves only back press or outside tap to close the dialog.
    actions.forEach { action ->
        TextButton(onClick = { onAction(action) }) {
            Text(
                text = action.label,
                color = if (action.destructive) DangerRed else SettingsDialogAction,
            )
        }
    }
}
