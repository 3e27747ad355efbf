/*
 * Forwards the search suggestion switch's new value to GeneralActivity.setSearchSuggestion
 * unchanged.
 */
package com.example.ornet.ui.more.general

class GeneralSearchSuggestionHandler(
    private val activity: GeneralActivity,
) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        activity.setSearchSuggestion(checked)
    }
}
