package ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

import com.sellalin.settingmodule.R
import com.sellalin.settingmodule.data.module.AuthBrandText
import com.sellalin.settingmodule.data.module.SettingsModuleManager

import ui.theme.Dimens
import ui.theme.AppTextMuted
import ui.theme.AuthAccentIdle
import ui.theme.AuthSurfaceElevated
import ui.theme.AuthTextPrimary
import ui.theme.AuthTextSecondary
import ui.theme.TextStyles
import ui.theme.spResource

@Composable
fun AuthBrandAppBar(onBack: () -> Unit) {
    // Brand text is read on every composition, and ScreenHeader gets onBack unchanged plus the
    // brand title as its content.
    val brandText = SettingsModuleManager.brandText
    ScreenHeader(onBack = onBack) {
        authBrandTitle(brandText)
    }
}

/** The brand in the auth bar: the primary text, then the accent text in the accent colour. */
@Composable
private fun authBrandTitle(brandText: AuthBrandText) {
    Text(
        text = buildAnnotatedString {
            append(brandText.primary)
            // With a null accent only the primary text appears; otherwise a space and the accent
            // are appended, so primary "A" and accent "B" render as "A B" with only "B" in
            // AuthAccentIdle.
            brandText.accent?.let { withStyle(SpanStyle(color = AuthAccentIdle)) { append(" $it") } }
        },
        color = AuthTextPrimary,
        style = TextStyles.header.copy(fontWeight = FontWeight.Bold),
    )
}

/** Eye icon at the end of a password field that shows or hides the text. */
@Composable
private fun passwordVisibilityToggle(visible: Boolean, onToggle: () -> Unit) {
    val icons = SettingsModuleManager.icons
    // The icon shows the action the tap will take: while the password is visible it draws
    // hidePassword, and while hidden it draws showPassword. The clickable comes after size, so the
    // tap target is only as large as the icon.
    Icon(
        painter = painterResource(if (visible) icons.hidePassword else icons.showPassword),
        contentDescription = null,
        tint = AppTextMuted,
        modifier = Modifier.size(Dimens.fieldIcon).clickable(onClick = onToggle),
    )
}

/**
 * By default fontSize and lineHeight both use headline_large_text_size, so line height equals font
 * size unless a caller overrides one of them.
 */
@Composable
fun AuthScreenTitle(
    text: String,
    fontSize: TextUnit = spResource(R.dimen.headline_large_text_size),
    lineHeight: TextUnit = spResource(R.dimen.headline_large_text_size),
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.screenPadding),
        text = text,
        style = TextStyle(
            color = AuthTextPrimary,
            fontSize = fontSize,
            fontWeight = FontWeight.W700,
            lineHeight = lineHeight
        ),
        textAlign = TextAlign.Center,
    )
}

/**
 * minLines = 2 keeps the block at least two lines tall even for short text, so content below does
 * not shift between screens with one-line and two-line descriptions.
 */
@Composable
fun AuthScreenDescription(
    text: String,
    fontSize: TextUnit = spResource(R.dimen.body_medium_text_size),
    lineHeight: TextUnit = spResource(R.dimen.title_small_text_size),
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Dimens.screenPadding),
        text = text,
        style = TextStyle(
            color = AuthTextSecondary,
            fontSize = fontSize,
            fontWeight = FontWeight.W400,
            lineHeight = lineHeight
        ),
        textAlign = TextAlign.Center,
        minLines = 2,
    )
}

/**
 * Uses the email keyboard and the email icon and placeholder, and defaults the IME action to Next,
 * while the password field defaults to Done.
 */
@Composable
fun AuthEmailField(
    value: String,
    onValueChange: (String) -> Unit,
    imeAction: ImeAction = ImeAction.Next,
) {
    AuthInputField(
        value = value,
        onValueChange = onValueChange,
        placeholder = SettingsModuleManager.authStrings.emailPlaceholder,
        icon = SettingsModuleManager.icons.email,
        keyboardType = KeyboardType.Email,
        imeAction = imeAction,
    )
}

@Composable
fun AuthPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String = SettingsModuleManager.authStrings.passwordPlaceholder,
    helperText: String? = null,
    imeAction: ImeAction = ImeAction.Done,
) {
    // rememberSaveable keeps the visibility choice across recomposition and saved-state
    // restoration, and it starts hidden each time the field first enters composition.
    var passwordVisible by rememberSaveable { mutableStateOf(false) }

    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier.fillMaxWidth()
    ) {
        AuthInputField(
            value = value,
            onValueChange = onValueChange,
            placeholder = placeholder,
            icon = SettingsModuleManager.icons.password,
            keyboardType = KeyboardType.Password,
            imeAction = imeAction,
            obfuscationMode = if (passwordVisible) TextObfuscationMode.Visible else TextObfuscationMode.Hidden,
            trailing = {
                passwordVisibilityToggle(
                    visible = passwordVisible,
                    onToggle = { passwordVisible = !passwordVisible },
                )
            },
        )
        // Only a null helperText skips the block; an empty string still adds the spacer and an
        // empty Text.
        if (helperText != null) {
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.size_extra_small_increased)))
            Text(
                modifier = Modifier.padding(start = Dimens.authHintStartPadding),
                text = helperText,
                style = TextStyle(
                    color = AuthTextSecondary,
                    fontSize = spResource(R.dimen.body_small_text_size),
                ),
            )
        }
    }
}

@Composable
fun AuthInputField(
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: String,
    icon: Int,
    keyboardType: KeyboardType,
    imeAction: ImeAction,
    obfuscationMode: TextObfuscationMode? = null,
    trailing: @Composable (() -> Unit)? = null,
) {
    // Modifier order matters: the first padding sits outside clip and background, so the screen
    // margin stays outside the rounded surface, while the last padding comes after background and
    // insets the content inside it.
    Box(
        modifier = Modifier
            .padding(horizontal = Dimens.screenPadding)
            .fillMaxWidth()
            .height(Dimens.authFieldHeight)
            .clip(RoundedCornerShape(Dimens.authFieldCornerRadius))
            .background(AuthSurfaceElevated)
            .padding(horizontal = Dimens.rowHorizontalPadding),
        contentAlignment = Alignment.CenterStart

    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(icon),
                contentDescription = null,
                tint = AppTextMuted,
                modifier = Modifier.size(Dimens.fieldIcon),
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_medium)))
            // weight(1f) gives the text area all width left after the icon, the spacers and any
            // trailing content, so long input never pushes the trailing toggle out of the row.
            Box(contentAlignment = Alignment.TopStart, modifier = Modifier.weight(1f)) {
                // Placeholder sits beneath the text field and shows only while the value is empty
                if (value.isEmpty()) {
                    // The placeholder uses the same font size as the field text so both start at
                    // the same baseline position.
                    Text(
                        text = placeholder,
                        color = AppTextMuted,
                        style = TextStyle(fontSize = spResource(R.dimen.label_large_text_size))
                    )
                }
                // singleLine keeps input on one row, which matches the fixed authFieldHeight of
                // the surrounding box.
                StateTextField(
                    value = value,
                    onValueChange = onValueChange,
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                    textStyle = TextStyle(color = AuthTextPrimary, fontSize = spResource(R.dimen.label_large_text_size)),
                    cursorBrush = SolidColor(AuthAccentIdle),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = keyboardType,
                        imeAction = imeAction,
                    ),
                    obfuscationMode = obfuscationMode,
                )
            }
            // The gap before the trailing slot is added only when trailing content exists, so
            // plain fields have no empty space at the end.
            if (trailing != null) {
                Spacer(modifier = Modifier.width(dimensionResource(R.dimen.size_small)))
                trailing()
            }
        }
    }
}
