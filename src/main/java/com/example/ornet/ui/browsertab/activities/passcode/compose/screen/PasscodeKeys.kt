/*
 * Draws the keypad's two kinds of key as round, clickable boxes that fill whatever slot the caller
 * gives them. Each key carries a test tag, so UI tests can press a given key. Neither key holds
 * state; a press only calls the onClick it was given.
 */
package com.example.ornet.ui.browsertab.activities.passcode.compose.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import com.example.ornet.ui.compose.theme.OrNetTextStyles
import com.example.ornet.ui.compose.theme.OrNetUi

/** One round key of the passcode keypad; it fills the KeySlot around it. */
@Composable
fun PasscodeDigitKey(digit: Int, onClick: () -> Unit) {
    // The clip comes before background and clickable, so both the fill and the touch ripple stay
    // inside the circle.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .background(OrNetUi.cellBackground)
            .clickable(onClick = onClick)
            .testTag("passcode_key_$digit"),
        contentAlignment = Alignment.Center,
    ) {
        Text(text = digit.toString(), style = OrNetTextStyles.title)
    }
}

/** Deletes the last entered digit. */
@Composable
fun PasscodeBackspaceKey(onClick: () -> Unit) {
    // Unlike a digit key, it has no background, so only the icon shows; its test tag is fixed
    // because the keypad has one backspace key.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(CircleShape)
            .clickable(onClick = onClick)
            .testTag("passcode_key_backspace"),
        contentAlignment = Alignment.Center,
    ) {
        Icon(imageVector = Icons.AutoMirrored.Filled.Backspace, contentDescription = "Delete", tint = OrNetUi.textColor)
    }
}
