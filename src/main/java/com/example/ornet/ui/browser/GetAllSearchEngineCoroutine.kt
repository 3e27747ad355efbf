/*
 * Reads the current search settings snapshot and posts it to chooseSearchEngine for observers.
 */
package com.example.ornet.ui.browser

class GetAllSearchEngineCoroutine(private val model: GeckoBrowserViewModel) {
    suspend fun run() {
        val settings = model.settingsRepository.orNetSettings.value
        model.chooseSearchEngine.postValue(settings)
    }
}
