/*
 * Function object passing each selected category index to the activity's onHomeCategorySelected.
 */
package com.example.ornet.ui.browser

class HomeCategorySelected(private val activity: GeckoBrowserActivity) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        activity.onHomeCategorySelected(p1)
    }
}
