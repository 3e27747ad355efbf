/*
 * Hosts a Compose `ModalBottomSheet` from a Fragment that `show` adds to the activity's content
 * container, with the sheet built by `sheetView`. Closing takes one of two paths that share the
 * `hiding` state. `dismiss` sets the flag, and the `LaunchedEffect` then animates the sheet out
 * before calling `remove`. A dismiss request from the sheet itself calls `remove` directly.
 * `sheetView` calls `requireContext`, so it only works once the fragment is attached.
 */
package com.example.ornet.ui.base

import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Compose-backed bottom sheet that hosts `ModalBottomSheet`
 * in the activity's content view using Fragment transactions.
 */
open class BaseBottomSheetDialog : Fragment() {

    /** True once the sheet has been asked to hide. */
    private var hiding by mutableStateOf(false)

    /** Dismisses the sheet with requested hide-animation state. */
    fun dismiss() {
        // A detached fragment has no composition to react to the flag, so setting it would do
        // nothing.
        if (!isAdded) return
        hiding = true
    }

    /**
     * Creates the Compose view for the content.
     * @param handleHide when true, hide on any drag; otherwise hide only via
     * `dismiss()`.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    fun sheetView(
        handleHide: Boolean = false,
        content: @Composable () -> Unit
    ): ComposeView = ComposeView(requireContext()).apply {
        // `ModalBottomSheet` draws in its own window, so the host view itself needs no space in
        // the layout.
        layoutParams = ViewGroup.LayoutParams(0, 0)
        // The composition is tied to the view tree's lifecycle, so it is released when the
        // fragment's view is destroyed.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            // `skipPartiallyExpanded` makes the sheet open straight to full height; when
            // `handleHide` is false, a drag that would reach `Hidden` is vetoed and the sheet
            // stays open.
            val sheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true,
                confirmValueChange = { handleHide || it != SheetValue.Hidden }
            )

            // Dismiss requests from the sheet detach the fragment directly rather than going
            // through the `hiding` animation path.
            ModalBottomSheet(
                onDismissRequest = this@BaseBottomSheetDialog::remove,
                sheetState = sheetState,
            ) {
                // The content column is capped at 85% of the available height and is inset for the
                // navigation bar and the keyboard.
                Column(
                    modifier = Modifier
                        .navigationBarsPadding()
                        .fillMaxWidth()
                        .imePadding()
                        .fillMaxHeight(0.85f)
                ) { content() }
            }

            // Animate the sheet out before detaching the fragment.
            LaunchedEffect(hiding) {
                // The effect also runs on first composition with `hiding` false, and then does
                // nothing.
                if (hiding) {
                    // `hide` suspends until the exit animation finishes, so the removal only
                    // happens afterwards.
                    sheetState.hide()
                    remove()
                }
            }
        }
    }

    /**
     * The fragment is placed in `android.R.id.content`, and `commit` is asynchronous, so the
     * fragment is not yet added when this returns.
     */
    fun show(manager: FragmentManager, tag: String?) {
        manager
            .beginTransaction()
            .add(android.R.id.content, this, tag)
            .commit()
    }

    private fun remove() {
        // The `isAdded` check keeps a second call from issuing another removal, and
        // `commitAllowingStateLoss` permits removal after the activity has saved its state.
        if (isAdded)
            parentFragmentManager
                .beginTransaction()
                .remove(this)
                .commitAllowingStateLoss()
    }

}
