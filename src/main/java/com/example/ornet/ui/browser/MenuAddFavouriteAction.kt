/*
 * Forwards each invocation to the activity's add-favourite menu handler.
 */
package com.example.ornet.ui.browser

class MenuAddFavouriteAction(
    private val activity: GeckoBrowserActivity,
) : Function0<Unit> {
    override fun invoke() {
        activity.onMenuAddFavourite()
    }
}
