package com.example.ornet.ui.compose

import android.app.Activity
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.example.ornet.ui.compose.theme.OrNetTheme
import com.example.ornet.ui.compose.theme.OrNetUi

/** A modal bottom sheet drawn as a card: the card colour and rounded top corners. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardModalSheet(onDismiss: () -> Unit, sheetState: SheetState, content: @Composable () -> Unit) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = OrNetUi.cardRadius, topEnd = OrNetUi.cardRadius),
        containerColor = OrNetUi.cardBackground,
    ) {
        Column(modifier = Modifier.navigationBarsPadding().fillMaxWidth()) { content() }
    }
}

/**
 * Adds a Compose view showing [content] on top of [activity]'s content; the view takes no space of
 * its own (a sheet or dialog draws in its own window). Returns the view for [unmountComposeOverlay].
 */
fun mountComposeOverlay(activity: Activity, content: @Composable () -> Unit): ComposeView =
    ComposeView(activity).apply {
        layoutParams = ViewGroup.LayoutParams(0, 0)
        // Its own composition: the activity's theme does not reach it, so the sheet gets it here.
        setContent { OrNetTheme(content) }
        activity.findViewById<ViewGroup>(android.R.id.content)?.addView(this)
    }

/** Removes an overlay that [mountComposeOverlay] added; its composition is disposed with it. */
fun unmountComposeOverlay(view: ComposeView) {
    (view.parent as? ViewGroup)?.removeView(view)
}
