package com.example.ornet.ui.browsertab.activities.print.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import com.example.ornet.ui.compose.theme.OrNetUi

/**
 * Full-screen placeholder until the system print dialog is shown.
 * Keeps the activity window themed without changing native print behavior.
 */
@Composable
fun PrintScreen() {
    // Empty on purpose: the system print sheet draws over it, so only the themed background and
    // system-bar insets matter here.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(OrNetUi.screenBackground)
            .systemBarsPadding()
            .testTag("print_root"),
    )
}
