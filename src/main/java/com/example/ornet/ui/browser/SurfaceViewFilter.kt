/*
 * A predicate that returns true only when the given object is a SurfaceView, and null yields
 * false.
 */
package com.example.ornet.ui.browser

import android.view.SurfaceView

object SurfaceViewFilter : Function1<Any?, Boolean> {
    override fun invoke(view: Any?): Boolean {
        val result = view is SurfaceView
        return result
    }
}
