package com.example.ornet.ui.browsertab.activities.addSuggestion

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.example.ornet.R
import com.example.ornet.data.local.suggestion.SuggestionEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun AddSuggestionViewModel.saveSuggestion(suggestion: SuggestionEntity, isEdit:Boolean, context: Context) {
    // The error is raised only when isSiteNew is false and this is not an edit. Edits always
    // save.
    if (!isSiteNew(suggestion) && !isEdit) {
        // Callbacks run on Main after this function has already returned.
        viewModelScope.launch(Dispatchers.Main) {
            onError?.invoke(context.getString(R.string.this_site_already_added))
        }
    } else {
        viewModelScope.launch(Dispatchers.Main) {
            addSuggestionSite(suggestion)
            onSaveSuggestion?.invoke()
        }
    }
}
