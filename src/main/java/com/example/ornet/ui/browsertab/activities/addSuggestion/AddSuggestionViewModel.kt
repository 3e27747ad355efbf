/*
 * Backs a form for adding or editing a suggested site: webTitle and webLink hold the entered text,
 * and the two save methods check it, build a SuggestionEntity and write it through
 * SuggestionRepository. The text checks run on the caller's thread, the repository check runs in
 * an IO coroutine, and results come back on Main through onError and onSaveSuggestion, which must
 * be set beforehand or nothing is reported. Writes are fire-and-forget coroutines in
 * viewModelScope.
 */
package com.example.ornet.ui.browsertab.activities.addSuggestion

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.R
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.domain.repo.local.SuggestionRepository
import com.example.ornet.domain.repo.local.isSuggestionNew
import com.example.ornet.ui.browsertab.activities.addSuggestion.util.UpdateSuggestionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddSuggestionViewModel(
    val suggestionRepository: SuggestionRepository,
) : ViewModel() {

    /**
     * Starting as empty strings lets isNullOrEmpty treat an untouched field like a cleared one.
     */
    val webTitle = MutableLiveData("")
    val webLink = MutableLiveData("")

    /**
     * Runs on Main once a write is launched, so it can fire before that write has finished.
     */
    var onSaveSuggestion: (() -> Unit)? = null
    var onError: ((error: String)->Unit)?=null

    /**
     * Starts its own IO coroutine and returns at once, so callers cannot wait for the insert.
     */
    fun addSuggestionSite(suggestionEntity: SuggestionEntity) {
        viewModelScope.launch(Dispatchers.IO){
            suggestionRepository.insertSuggestion(suggestionEntity)
        }
    }
    fun updateSuggestionSite(suggestionEntity: SuggestionEntity) {
        viewModelScope.launch(Dispatchers.IO){
            suggestionRepository.updateSuggestion(suggestionEntity)
        }
    }

    suspend fun isSiteNew(suggestionEntity: SuggestionEntity) =
        suggestionRepository.isSuggestionNew(suggestionEntity)

    /**
     * The title is checked before the link, so with both empty only the title error is shown. When
     * isSiteNew returns false the save is refused unless isEdit is true, in which case the entity
     * is still inserted.
     */
    fun onSaveSuggestion(context: Context,isEdit: Boolean = false,id: String) {
        if (webTitle.value.isNullOrEmpty())
             onError?.invoke(context.getString(R.string.please_enter_a_title))
        else if (webLink.value.isNullOrEmpty())
            onError?.invoke(context.getString(R.string.please_enter_a_web_address))
        else{
            val update = SuggestionEntity(
                url = webLink.value.toString(),
                title = webTitle.value.toString(),
                id = id
            )
            viewModelScope.launch(Dispatchers.IO) {
                val hasValue =isSiteNew(update)
                if (!hasValue && !isEdit)
                    viewModelScope.launch(Dispatchers.Main) {
                        onError?.invoke(context.getString(R.string.this_site_already_added))
                    }
                else
                    viewModelScope.launch(Dispatchers.Main) {
                        addSuggestionSite(update)
                        onSaveSuggestion?.invoke()
                    }
            }
        }
    }
    /**
     * Same checks as onSaveSuggestion, but isEdit also chooses updateSuggestionSite over an
     * insert.
     */
    fun onUpdateSuggestion(context: Context,isEdit: Boolean = false,id: String) {
        if (webTitle.value.isNullOrEmpty())
            onError?.invoke(context.getString(R.string.please_enter_a_title))
        else if (webLink.value.isNullOrEmpty())
            onError?.invoke(context.getString(R.string.please_enter_a_web_address))
        else
        {
            val update = SuggestionEntity(
                url = webLink.value.toString(),
                title = webTitle.value.toString(),
                id = id,
            )
            viewModelScope.launch(Dispatchers.IO) {
                val hasValue =isSiteNew(update)
                if (!hasValue && !isEdit)
                    viewModelScope.launch(Dispatchers.Main) {
                        onError?.invoke(context.getString(R.string.this_site_already_added))
                    }
                else
                    viewModelScope.launch(Dispatchers.Main) {
                        // Re-checks the repository before flagging the suggestion for update
                        if (!isSiteNew(update)){
                            // Set only when the second isSiteNew call also returns false; this
                            // class never resets these shared fields.
                            UpdateSuggestionHelper.shouldUpdateSuggestion=true
                            UpdateSuggestionHelper.suggestionToUpdate=update
                        }
                        if (isEdit)
                            updateSuggestionSite(update)
                        else
                            addSuggestionSite(update)
                        onSaveSuggestion?.invoke()
                    }
            }
        }
    }

    /**
     * True when either field has text, so one field may still be empty; the save methods then
     * report it through onError.
     */
    val isSaveButtonEnable: Boolean
        get() = !webTitle.value.isNullOrEmpty() || !webLink.value.isNullOrEmpty()
}
