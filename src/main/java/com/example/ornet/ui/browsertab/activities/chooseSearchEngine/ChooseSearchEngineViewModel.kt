/*
 * Exposes the stored OrNet settings to the search-engine chooser screen through LiveData, loaded
 * asynchronously on request.
 */
package com.example.ornet.ui.browsertab.activities.chooseSearchEngine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.example.ornet.domain.model.OrNetSettings
import com.example.ornet.domain.repo.local.SettingsRepository

import kotlinx.coroutines.launch

class ChooseSearchEngineViewModel(
    private val settingsRepository: SettingsRepository,
) : ViewModel() {

    val chooseSearchEngine = MutableLiveData<OrNetSettings>()

    fun getAllSearchEngine() {
        viewModelScope.launch {
            // Takes a single snapshot of the repository's current value and posts it; later
            // changes to that value are not forwarded unless this is called again.
            chooseSearchEngine.postValue(settingsRepository.getOrNetSettings().value as OrNetSettings)
        }
    }
}
