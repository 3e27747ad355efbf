/*
 * Draws the browser's bottom bar, which shows either a find-in-page bar or a row of navigation
 * controls, depending on uiState.findInPageVisible. BottomNavigationBar builds one shared modifier
 * with the background and a fading layer, then hands it to whichever child it picks. Values come
 * in through BottomNavigationBarUiState, and taps and typing go out through the callbacks in
 * BottomNavigationBarActions. The composables here keep no browser state of their own; the only
 * remembered object is the find field's FocusRequester.
 */
package com.example.ornet.ui.browser.compose.screen

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import com.sellalin.settingmodule.R as SettingModuleR
import com.example.ornet.R
import com.example.ornet.ui.browser.compose.state.BottomNavigationBarActions
import com.example.ornet.ui.browser.compose.state.BottomNavigationBarUiState
import com.example.ornet.ui.compose.borderlessClickable
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi
import com.example.ornet.ui.compose.theme.dimen
import com.example.ornet.ui.compose.theme.phoneTextStyle
import ui.components.StateTextField
import ui.theme.Dimens

/**
 * The contents fade only while visibleCheck() returns true. Otherwise the layer alpha stays at 1,
 * whatever visible says.
 */
@Composable
fun BottomNavigationBar(
    uiState: BottomNavigationBarUiState,
    navActions: BottomNavigationBarActions,
    modifier: Modifier = Modifier,
    backgroundColor: Color = OrNetUi.cardBackground,
    visible: Boolean = false,
    visibleCheck: () -> Boolean = { false }
) {
    // Animates between 0 and 1 over 300 ms whenever visible flips. The value is read inside the
    // graphicsLayer block, so each animation frame updates the layer rather than recomposing this
    // function.
    val visibleAlpha = animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = tween(
            durationMillis = 300,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        ),
        label = "bottom bar contents"
    )

    // The order matters here: background sits to the left of graphicsLayer, so it draws outside
    // the layer and stays opaque while only the bar's contents fade. The lambda reads
    // visibleCheck() at draw time. maxOf keeps the alpha from going below 0.
    val modifierWithGraphic = modifier
        .background(backgroundColor)
        .graphicsLayer { alpha = if (visibleCheck() ) maxOf(0f, visibleAlpha.value) else 1f }

    // Only one of the two bars is in the composition at a time. Switching disposes the other one
    // along with its remembered state.
    if (uiState.findInPageVisible) {
        FindInPageBar(
            uiState = uiState,
            navActions = navActions,
            modifier = modifierWithGraphic
        )
    } else {
        NavigationRow(
            uiState = uiState,
            navActions = navActions,
            modifier = modifierWithGraphic
        )
    }
}

@Composable
fun FindInPageBar(
    uiState: BottomNavigationBarUiState,
    navActions: BottomNavigationBarActions,
    modifier: Modifier
) {
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so this runs once each time FindInPageBar enters the composition, that is,
    // each time find-in-page is opened. The effect runs after composition, so the focusRequester
    // modifier below is already attached when focus is requested. If there is no keyboard
    // controller, the safe call skips showing the keyboard.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dimen(SettingModuleR.dimen.size_control_large))
            .windowInsetsPadding(OrNetUi.horizontalInsets)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val style = phoneTextStyle(SettingModuleR.dimen.body_large_text_size)
            .copy(color = OrNetUi.textColor)
        val keyboardType = KeyboardType.Uri
        val imeAction = ImeAction.Go
        // The field is controlled: it shows uiState.findQuery and passes each edit to
        // onFindQueryChange, so typed text only appears once the caller updates the state. The
        // keyboard-action lambda only returns whether the query is non-empty and invokes no
        // navigation callback.
        StateTextField(
            value = uiState.findQuery,
            onValueChange = navActions.onFindQueryChange,
            modifier = Modifier
                .weight(1f)
                .padding(8.dp)
                .focusRequester(focusRequester)
                .testTag("browser_find_field"),
            singleLine = true,
            textStyle = style,
            cursorBrush = SolidColor(OrNetTheme.colors.purplePrimary),
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            onKeyboardAction = { uiState.findQuery.isNotEmpty() }
        )
        // findMatchCount is shown exactly as the state supplies it; no formatting happens here.
        Text(
            text = uiState.findMatchCount,
            modifier = Modifier
                .padding(start = 20.dp)
                .padding(8.dp),
            color = OrNetUi.textColor,
            style = phoneTextStyle(SettingModuleR.dimen.body_medium_text_size),
        )
        // Left to right, the buttons are previous, next and close. Each one gets a 20 dp gap
        // before it.
        FinderButton(navActions.onFindPrevious, R.drawable.ic_finder_up)
        FinderButton(navActions.onFindNext, R.drawable.ic_finder_down)
        FinderButton(navActions.onFindClose, R.drawable.ic_finder_cancel)
    }
}

/**
 * Despite the parameter names, this serves all three find buttons and accepts any click action and
 * drawable. The 20 dp start padding comes before the clickable, so that gap is not tappable. The 8
 * dp inner padding comes after it, so it is part of the tap target.
 */
@Composable
fun FinderButton(
    onFindPrevious: () -> Unit,
    icFinderUp: Int
) {
    Image(
        painter = painterResource(icFinderUp),
        contentDescription = null,
        modifier = Modifier
            .padding(start = 20.dp)
            .borderlessClickable(onClick = onFindPrevious)
            .padding(8.dp)
    )
}

/**
 * A disabled icon fades to half opacity over 200 ms and ignores clicks. fillMaxHeight lets the
 * whole height of its row cell respond to taps.
 */
@Composable
fun NavIcon(
    iconRes: Int,
    enabled: Boolean,
    onClick: () -> Unit,
    tag: String,
    modifier: Modifier
) {
    val alpha = animateFloatAsState(
        targetValue = if (enabled) 1f else 0.5f,
        animationSpec = tween(200, easing = OrNetUi.emphasizedDecelerate),
        label = "navIconAlpha"
    )
    Box(
        modifier = modifier
            .fillMaxHeight()
            .graphicsLayer { this.alpha = alpha.value }
            .clickable(enabled = enabled, onClick = onClick)
            .testTag(tag),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.size(dimen(SettingModuleR.dimen.size_large_increased))
        )
    }
}

@Composable
fun NavigationRow(
    uiState: BottomNavigationBarUiState,
    navActions: BottomNavigationBarActions,
    modifier: Modifier
) {
    // Five children each take weight 0.2, so every one gets an equal fifth of the width left after
    // the horizontal insets.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(Dimens.bottomNavHeight)
            .windowInsetsPadding(OrNetUi.horizontalInsets),
        verticalAlignment = Alignment.CenterVertically
    ) {
        NavIcon(
            iconRes = R.drawable.icc_back_on,
            enabled = uiState.backEnabled,
            onClick = navActions.onBack,
            tag = "browser_nav_back",
            modifier = Modifier.weight(0.2f)
        )
        NavIcon(
            iconRes = R.drawable.icc_nexton,
            enabled = uiState.forwardEnabled,
            onClick = navActions.onForward,
            tag = "browser_nav_forward",
            modifier = Modifier.weight(0.2f)
        )
        NavIcon(
            iconRes = R.drawable.icc_homeon,
            enabled = uiState.homeEnabled,
            onClick = navActions.onHome,
            tag = "browser_nav_home",
            modifier = Modifier.weight(0.2f)
        )
        TabCountButton(
            onClick = navActions.onTabs,
            modifier = Modifier.weight(0.2f),
            count = uiState.tabCount
        )
        // Menu is passed enabled = true, so unlike back, forward and home it is never dimmed.
        NavIcon(
            iconRes = R.drawable.icc_menu,
            enabled = true,
            onClick = navActions.onMenu,
            tag = "browser_nav_menu",
            modifier = Modifier.weight(0.2f)
        )
    }
}

/**
 * The tab button takes no enabled flag, so it always accepts taps.
 */
@Composable
fun TabCountButton(
    onClick: () -> Unit,
    modifier: Modifier,
    count: Int
) {
    Box(
        modifier = modifier.fillMaxHeight(),
        contentAlignment = Alignment.Center
    ) {
        // This empty overlay fills the whole cell and carries the click handler and test tag. The
        // icon and count stacked above it have no click handler, so taps over them still reach
        // this box.
        Box(
            modifier = Modifier
                .matchParentSize()
                .drawWithContent {
                    drawContent()
                    // The radius is 0.6 of the smaller side; for a 100 × 60 px cell that gives 36
                    // px. It is drawn after drawContent, so it paints over this box's own content.
                    drawCircle(
                        color = Color.Transparent,
                        radius = minOf(size.width, size.height) * 0.6f,
                        style = Stroke(width = 2.dp.toPx())
                    )
                }
                .clickable(onClick = onClick)
                .testTag("browser_nav_tabs")
        )
        // The count text is centered on top of the tab icon. Any value below 100 is printed as is,
        // so 7 shows "7", 99 shows "99", and a negative count such as -1 would show "-1".
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(id = R.drawable.icc_tabs),
                contentDescription = null,
                modifier = Modifier.size(dimen(SettingModuleR.dimen.size_large_increased))
            )
            // Counts of 100 and above are shown as "~"
            Text(
                text = if (count < 100) "$count" else "~",
                color = OrNetUi.textColor,
                fontWeight = FontWeight.Bold,
                style = phoneTextStyle(SettingModuleR.dimen.body_small_text_size),
            )
        }
    }
}
