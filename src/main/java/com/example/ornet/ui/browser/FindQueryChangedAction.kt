/*
 * Forwards each changed find-in-page query string as is to the activity's handler.
 */
package com.example.ornet.ui.browser

class FindQueryChangedAction(
    private val activity: GeckoBrowserActivity,
) : Function1<String, Unit> {
    override fun invoke(query: String) {
        activity.onFindQueryChanged(query)
    }
}
