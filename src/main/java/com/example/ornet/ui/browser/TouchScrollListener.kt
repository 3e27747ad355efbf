/*
 * Turns vertical finger movement on a view into step-by-step deltas for the activity's shell, and
 * asks the shell to settle when the gesture ends or is cancelled.
 */
package com.example.ornet.ui.browser

import android.view.MotionEvent
import android.view.View

/** Moves the shell along with vertical drags on the page. */
internal class TouchScrollListener(
    private val activity: GeckoBrowserActivity
) : View.OnTouchListener {
    /**
     * Screen Y of the last handled event; each ACTION_DOWN resets it, so a new gesture never
     * starts from the old position.
     */
    var lastY = 0f

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> lastY = event.rawY
            MotionEvent.ACTION_MOVE -> {
                // Delta since the previous event in screen coordinates: lastY 400 and rawY 390
                // give dy -10; zero deltas are skipped.
                val dy = event.rawY - lastY
                lastY = event.rawY
                if (dy != 0f) activity.shell.applyScroll(dy)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                activity.shell.settleScroll()
        }
        return false // never consume the event
    }
}
