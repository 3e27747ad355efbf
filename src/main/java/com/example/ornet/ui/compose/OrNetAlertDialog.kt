package com.example.ornet.ui.compose

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import androidx.activity.ComponentActivity
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.example.ornet.R

private val DIALOG_MAX_WIDTH = 560.dp

/** AlertDialog 窗口在屏幕两侧留出的边距，用于控制可占用空间。 */
private val DIALOG_WINDOW_INSET = 16.dp

/**
 * 统一弹窗的目标宽度：取给定宽度的 95% 并减去两侧水平边距，
 * 再限制在 0 到可用最大宽度与 560dp 中的较小值之间，避免弹窗过宽。
 */
private fun Modifier.alertDialogWidth(width: Dp): Modifier = this.layout { m, c ->
    val target = (width.toPx() * 0.95f - DIALOG_WINDOW_INSET.toPx() * 2f)
        .toInt()
        .coerceIn(0, minOf(c.maxWidth, DIALOG_MAX_WIDTH.roundToPx()))
    // Setting min and max to the same target forces the child to exactly that width; a 400dp width
    // gives 400×0.95−32 = 348dp.
    val p = m.measure(c.copy(minWidth = target, maxWidth = target))
    layout(p.width, p.height) { p.place(0, 0) }
}

/**
 * The app's alert dialog: title, message and up to three buttons, built like a platform
 * AlertDialog. A dialog given a restore key is remembered while it shows; when its activity is
 * recreated (rotation, theme change) [reopen] hands the key back so the screen can show it again.
 */
class OrNetAlertDialog private constructor(private val builder: Builder) {

    private val dialog: AlertDialog = AlertDialog.Builder(builder.context).create()

    /** Whether the user is done with it (a button, back, outside touch), as opposed to the window going away. */
    private var closedByUser = false

    val isShowing: Boolean get() = dialog.isShowing

    init {
        dialog.setTitle(builder.title)
        dialog.setMessage(builder.message)
        dialog.setCancelable(builder.cancelable)
        builder.content?.let { content ->
            dialog.setView(ComposeView(builder.context).apply {
                // A dialog window has no lifecycle owner of its own: the host activity's is used,
                // set on the window's root, where Compose looks for it.
                (builder.context as? ComponentActivity)?.let {
                    dialog.window?.decorView?.setViewTreeLifecycleOwner(it)
                    dialog.window?.decorView?.setViewTreeSavedStateRegistryOwner(it)
                }
                setContent(content)
            })
        }
        addButton(DialogInterface.BUTTON_POSITIVE, builder.positive)
        addButton(DialogInterface.BUTTON_NEGATIVE, builder.negative)
        addButton(DialogInterface.BUTTON_NEUTRAL, builder.neutral)
        dialog.setOnCancelListener {
            closedByUser = true
            builder.onCancel?.onCancel(it)
        }
        dialog.setOnDismissListener { forgetIfClosed() }
        if (builder.destructiveNegative) {
            dialog.setOnShowListener {
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    ?.setTextColor(builder.context.getColor(R.color.redTextColor))
            }
        }
    }

    private fun addButton(which: Int, button: Pair<CharSequence, ((OrNetAlertDialog, Int) -> Unit)?>?) {
        button ?: return
        // The platform dismisses the window after the click; the handler runs first.
        dialog.setButton(which, button.first) { _, _ ->
            closedByUser = true
            button.second?.invoke(this, which)
        }
    }

    fun show(): OrNetAlertDialog {
        val activity = builder.context as? Activity
        if (activity?.isFinishing == true) return this
        dialog.show()
        builder.restoreKey?.let { key -> activity?.let { open.getOrPut(it.javaClass.name) { linkedSetOf() }.add(key) } }
        return this
    }

    fun dismiss() {
        closedByUser = true
        dialog.dismiss()
    }

    fun cancel() = dialog.cancel()

    // A dialog whose window goes away with its activity while the activity is only being
    // recreated stays recorded, so reopen finds it.
    private fun forgetIfClosed() {
        val key = builder.restoreKey ?: return
        val activity = builder.context as? Activity ?: return
        if (closedByUser || !activity.isChangingConfigurations) {
            open[activity.javaClass.name]?.remove(key)
        }
    }

    class Builder(val context: Context) {
        internal var title: CharSequence? = null
        internal var message: CharSequence? = null
        internal var cancelable = true
        internal var restoreKey: String? = null
        internal var positive: Pair<CharSequence, ((OrNetAlertDialog, Int) -> Unit)?>? = null
        internal var negative: Pair<CharSequence, ((OrNetAlertDialog, Int) -> Unit)?>? = null
        internal var neutral: Pair<CharSequence, ((OrNetAlertDialog, Int) -> Unit)?>? = null
        internal var destructiveNegative = false
        internal var onCancel: DialogInterface.OnCancelListener? = null
        internal var content: (@Composable () -> Unit)? = null

        /** Null shows the dialog without remembering it across recreation. */
        fun setRestoreKey(key: String?) = apply { restoreKey = key }

        fun setTitle(title: CharSequence?) = apply { this.title = title }
        fun setTitle(@StringRes title: Int) = setTitle(context.getString(title))

        fun setMessage(message: CharSequence?) = apply { this.message = message }
        fun setMessage(@StringRes message: Int) = setMessage(context.getString(message))

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun setPositiveButton(text: CharSequence, onClick: ((OrNetAlertDialog, Int) -> Unit)? = null) =
            apply { positive = text to onClick }

        fun setPositiveButton(@StringRes text: Int, onClick: ((OrNetAlertDialog, Int) -> Unit)? = null) =
            setPositiveButton(context.getString(text), onClick)

        fun setNegativeButton(text: CharSequence, onClick: ((OrNetAlertDialog, Int) -> Unit)? = null) =
            apply { negative = text to onClick; destructiveNegative = false }

        fun setNegativeButton(@StringRes text: Int, onClick: ((OrNetAlertDialog, Int) -> Unit)? = null) =
            setNegativeButton(context.getString(text), onClick)

        /** A negative button shown in the warning colour. */
        fun setDestructiveNegativeButton(text: CharSequence, onClick: ((OrNetAlertDialog, Int) -> Unit)? = null) =
            apply { negative = text to onClick; destructiveNegative = true }

        fun setNeutralButton(text: CharSequence, onClick: ((OrNetAlertDialog, Int) -> Unit)? = null) =
            apply { neutral = text to onClick }

        fun setNeutralButton(@StringRes text: Int, onClick: ((OrNetAlertDialog, Int) -> Unit)? = null) =
            setNeutralButton(context.getString(text), onClick)

        /** Compose content shown in the dialog's body, below the title and message. */
        fun setContent(content: @Composable () -> Unit) = apply { this.content = content }

        fun setOnCancelListener(listener: DialogInterface.OnCancelListener) = apply { onCancel = listener }

        fun create() = OrNetAlertDialog(this)

        fun show() = create().show()
    }

    companion object {
        /** Restore keys of the dialogs showing, by activity class. */
        private val open = HashMap<String, MutableSet<String>>()

        /**
         * Hands [action] each restore key of a dialog that was showing when [activity]'s previous
         * instance went away, then forgets them; the screen shows those dialogs again.
         */
        fun reopen(activity: Activity, action: (String) -> Unit) {
            val keys = open.remove(activity.javaClass.name) ?: return
            keys.toList().forEach(action)
        }
    }
}
