/*
 * Four flat button styles for Compose screens: a full-width button with a loading state, a
 * circular icon-only button, a small pill button sized by its text, and a frameless text button.
 * Sizes come from Dimens and font sizes from spResource. Every variant passes its enabled flag to
 * disabledDim, which fades the whole button to half alpha. Their disabled colors are set equal to
 * the enabled ones, so dimming is the only visual sign of a disabled button.
 */
package ui.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sellalin.settingmodule.R
import ui.theme.Dimens
import ui.theme.spResource

// region Full-width buttons

/**
 * 全宽主要按钮。loading 为 true 时显示加载指示器并忽略点击。
 */
@Composable
fun OrNetButton(
    text: String,
    onClick: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
) {
    val shape = RoundedCornerShape(Dimens.buttonCornerRadius)
    // Disabled colors repeat the enabled ones so Material does not recolor a disabled button. The
    // half-alpha fade from disabledDim marks that state instead, and changing these would stack a
    // color change on top of the fade.
    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = containerColor,
        disabledContentColor = contentColor,
    )
    // 扁平按钮，所有状态下均无阴影。
    val elevation = ButtonDefaults.buttonElevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        focusedElevation = 0.dp,
        hoveredElevation = 0.dp,
        disabledElevation = 0.dp,
    )
    // Zero padding leaves the fixed-height box to the content, which the Button centers, so the
    // spinner and the text share the same position.
    val contentPadding = PaddingValues(0.dp)

    // While loading, the click is swallowed here instead of disabling the Button. A loading button
    // therefore keeps full alpha and is not dimmed, and enabled still controls the real disabled
    // state.
    Button(
        onClick = { if (!loading) onClick() },
        modifier = modifier
            .fillMaxWidth()
            .height(Dimens.buttonHeight)
            .then(disabledDim(enabled)),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        contentPadding = contentPadding,
    ) {
        // Loading replaces the text entirely, so the label is not shown again until loading
        // becomes false. The indicator takes contentColor, so it matches the text it replaces.
        if (loading) {
            LoadingIndicator(
                Modifier.size(Dimens.buttonSpinner),
                contentColor,
            )
        } else {
            // Full-width text uses the large body size at Medium weight, while the small button
            // below uses the medium body size.
            Text(
                text = text,
                fontSize = spResource(R.dimen.body_large_text_size),
                fontWeight = FontWeight.Medium,
            )
        }
    }
}

// endregion

// region Icon buttons

/**
 * 仅图标圆形按钮，语义角色为 Role.Button。
 */
@Composable
fun OrNetIconButton(
    iconRes: Int,
    onClick: () -> Unit,
    contentDescription: String?,
    iconSize: Dp,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    borderColor: Color? = null,
    iconTint: Color? = null,
    enabled: Boolean = true,
) {
    // A clickable Box stands in for a Material icon button. Clipping to CircleShape before
    // background and clickable keeps both the fill and the press ripple inside the circle, and the
    // border is added only when borderColor is non-null.
    Box(
        modifier = modifier
            .size(Dimens.iconButtonSize)
            .clip(CircleShape)
            .background(containerColor)
            .then(
                if (borderColor != null) Modifier.border(1.dp, borderColor, CircleShape)
                else Modifier,
            )
            .clickable(enabled = enabled, role = Role.Button, onClick = onClick)
            .then(disabledDim(enabled)),
        contentAlignment = Alignment.Center,
    ) {
        val painter: Painter = painterResource(iconRes)
        // With a tint, Icon recolors the drawable to iconTint. Without one, Image draws the
        // resource in its own colors and avoids Icon's default content-color tint.
        if (iconTint != null) {
            Icon(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize),
                tint = iconTint,
            )
        } else {
            Image(
                painter = painter,
                contentDescription = contentDescription,
                modifier = Modifier.size(iconSize),
            )
        }
    }
}

// endregion

// region Small rounded buttons

/**
 * 次级圆形按钮。
 * borderColor 为 null 时不绘制边框。宽度由内容决定。
 */
@Composable
fun OrNetSmallButton(
    text: String,
    onClick: () -> Unit,
    containerColor: Color,
    contentColor: Color,
    modifier: Modifier = Modifier,
    borderColor: Color? = null,
    enabled: Boolean = true,
) {
    val colors = ButtonDefaults.buttonColors(
        containerColor = containerColor,
        contentColor = contentColor,
        disabledContainerColor = containerColor,
        disabledContentColor = contentColor,
    )
    // A null borderColor gives a null stroke, so no border is drawn at all rather than a
    // transparent one.
    val border = borderColor?.let { BorderStroke(1.dp, it) }
    val elevation = ButtonDefaults.buttonElevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        focusedElevation = 0.dp,
        hoveredElevation = 0.dp,
        disabledElevation = 0.dp,
    )
    // There is no fillMaxWidth here, so width is the text plus smallButtonPadding on each side.
    // CircleShape on a box wider than it is tall rounds the ends into a pill.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(Dimens.smallButtonHeight)
            .then(disabledDim(enabled)),
        enabled = enabled,
        shape = CircleShape,
        colors = colors,
        elevation = elevation,
        border = border,
        contentPadding = PaddingValues(horizontal = Dimens.smallButtonPadding),
    ) {
        Text(
            text = text,
            fontSize = spResource(R.dimen.body_medium_text_size),
            fontWeight = FontWeight.Medium,
        )
    }
}

// endregion

// region Text buttons

/**
 * 无框文字按钮。
 */
@Composable
fun OrNetTextButton(
    text: String,
    onClick: () -> Unit,
    contentColor: Color,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // Only the content color is set, so the button keeps TextButton's default container, and a
    // disabled button keeps its text color and relies on the fade.
    val colors = ButtonDefaults.textButtonColors(
        contentColor = contentColor,
        disabledContentColor = contentColor,
    )
    // A minimum height of iconButtonSize keeps the text button's touch area at least as tall as
    // the icon buttons, while taller text can still grow it.
    TextButton(
        onClick = onClick,
        modifier = modifier
            .heightIn(min = Dimens.iconButtonSize)
            .then(disabledDim(enabled)),
        enabled = enabled,
        colors = colors,
    ) {
        Text(
            text = text,
            fontSize = spResource(R.dimen.body_large_text_size),
            fontWeight = FontWeight.Normal,
        )
    }
}

// endregion

// region Shared disabled dim

/** 禁用时以 200 ms 动画将 alpha 降至 0.5，所有按钮组件共用。 */
@Composable
fun disabledDim(enabled: Boolean): Modifier {
    // On first composition the value starts at the target with no animation. Each later change of
    // enabled animates from the current value, so true to false runs 1 to 0.5 over 200 ms, and a
    // toggle mid-way reverses from wherever it stands.
    val alpha by animateFloatAsState(
        targetValue = if (enabled) 1f else 0.5f,
        animationSpec = tween(durationMillis = 200),
        label = "button dim",
    )
    // Alpha is read inside the layer block rather than during composition, so each animation frame
    // updates only the graphics layer of the button this modifier is attached to.
    return Modifier.graphicsLayer { this.alpha = alpha }
}

// endregion
