/*
 * Saves a suggestion from the add-suggestion screen and reports an already-added site through
 * onError unless the call is an edit. Otherwise it starts a main-thread coroutine that records
 * existing sites in UpdateSuggestionHelper, updates or adds the site, and then calls
 * onSaveSuggestion.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.example.ornet.R
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.ui.browsertab.activities.addSuggestion.util.UpdateSuggestionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun AddSuggestionViewModel.updateSuggestion(
    suggestion: SuggestionEntity,
    isEdit: Boolean,
    context: Context
) {
    // Example: an existing site with isEdit false stops here with the error, while the same site
    // with isEdit true goes on to be updated.
    if (!isSiteNew(suggestion) && !isEdit) {
        viewModelScope.launch(Dispatchers.Main) {
            onError?.invoke(context.getString(R.string.this_site_already_added))
        }
    } else {
        viewModelScope.launch(Dispatchers.Main) {
            // isSiteNew is checked again inside the coroutine. When it is false, the suggestion
            // and flag are stored in UpdateSuggestionHelper.
            val isSuggestionNew = isSiteNew(suggestion)
            if (!isSuggestionNew) {
                UpdateSuggestionHelper.shouldUpdateSuggestion = true
                UpdateSuggestionHelper.suggestionToUpdate = suggestion
            }
            // Only isEdit chooses between update and add; isSiteNew affects nothing but the helper
            // fields above.
            if (isEdit) {
                updateSuggestionSite(suggestion)
            } else {
                addSuggestionSite(suggestion)
            }
            onSaveSuggestion?.invoke()
        }
    }
}
