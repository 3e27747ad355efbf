package com.example.ornet.ui.tabs.util

import android.content.Context

/** Works out how many tab columns of at least [minWidth] dp fit the screen width. */
class GridViewColumnCalculator(private val context: Context) {

    /** At least one column and at most [maxColumns]; e.g. 411 dp wide with 180 dp columns gives 2. */
    fun calculateNumberOfColumns(minWidth: Int, maxColumns: Int): Int {
        val metrics = context.resources.displayMetrics
        val screenWidthDp = metrics.widthPixels / metrics.density
        return (screenWidthDp / minWidth).toInt().coerceIn(1, maxColumns.coerceAtLeast(1))
    }
}
