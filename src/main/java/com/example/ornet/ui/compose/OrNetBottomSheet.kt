/*
 * Shows a Compose modal bottom sheet as an overlay on an activity: show mounts Sheet through
 * mountComposeOverlay and keeps the returned view in host. dismiss sets hiding, and Sheet's effect
 * then plays the hide animation before calling remove, which clears host and unmounts the view.
 */
package com.example.ornet.ui.compose

import android.app.Activity
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView

/**
 * 自由参数的底部弹窗（show / isShowing / dismiss）。
 * 内部用 Compose M3 BottomSheet。
 */
class OrNetBottomSheet private constructor(
    private val content: @Composable () -> Unit,
) {

    private var host: ComposeView? = null
    /**
     * Compose state, so setting it from dismiss restarts the LaunchedEffect keyed on it inside
     * Sheet.
     */
    private var hiding by mutableStateOf(false)

    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun Sheet() {
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // 请求关闭时先播放收起动画，再移除覆盖层
        LaunchedEffect(hiding) {
            if (hiding) {
                sheetState.hide()
                remove()
            }
        }
        CardModalSheet(onDismiss = ::remove, sheetState = sheetState, content = { content() })
    }

    private fun remove() {
        val v = host ?: return
        // host is cleared before unmounting, so a second call, from the effect or from onDismiss,
        // returns early.
        host = null
        unmountComposeOverlay(v)
    }

    /** 关闭弹窗 */
    fun dismiss() {
        // Does nothing once the sheet has been removed.
        if (host != null) hiding = true
    }

    fun isShowing(): Boolean = host != null

    companion object {
        fun show(activity: Activity, content: @Composable () -> Unit): OrNetBottomSheet {
            val s = OrNetBottomSheet(content)
            s.host = mountComposeOverlay(activity) { s.Sheet() }
            return s
        }
    }
}
