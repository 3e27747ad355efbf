/*
 * Keeps the home screen's site lists in LiveData and fills them from the frequent, suggestion and
 * settings repositories using coroutines in viewModelScope. Frequent sites load at construction
 * and reload after a single delete or an add, posting into frequentSites from IO threads.
 * addInFrequent either stores a new entry or raises the count of a stored entry whose url lies
 * inside the new url. Recommended sites come from the current settings value, and one getter falls
 * back to JSON from UserPrefs. getPreSuggestionSites replaces any earlier collector, so one job at
 * a time feeds suggestionSites.
 */
package com.example.ornet.ui.browsertab

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope

import com.example.ornet.data.local.frequents.FrequentEntity
import com.example.ornet.data.local.suggestion.SuggestionEntity
import com.example.ornet.domain.model.HRL
import com.example.ornet.domain.model.Site
import com.example.ornet.domain.repo.local.FrequentRepository
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.domain.repo.local.SuggestionRepository
import com.example.ornet.domain.repo.local.isSuggestionNew
import com.example.ornet.util.UserPrefs
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Objects
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel(
    val suggestionRepository: SuggestionRepository,
    val frequentRepository: FrequentRepository,
    val settingsRepository: SettingsRepository,
) : ViewModel() {
    /**
     * Held so getPreSuggestionSites can cancel the previous collector first; without it, repeated
     * calls would leave several collectors posting into suggestionSites.
     */
    var suggestionsCollectJob: Job? = null

    val frequentSites = MutableLiveData<ArrayList<Site>>()
    val suggestionSites = MutableLiveData<ArrayList<Site>>()
    var suggestionEntity = MutableLiveData<SuggestionEntity>()
    val frequentSitesSize = MutableLiveData<Int>()

    init {
        fetchFrequentSites()
    }

    private suspend fun isSiteNew(suggestionEntity: SuggestionEntity) =
        suggestionRepository.isSuggestionNew(suggestionEntity)

    /**
     * Runs on Dispatchers.IO, so results go out through postValue, because setValue throws off the
     * main thread. A null title or url becomes an empty string, and the third Site argument is
     * always 0.
     */
    fun fetchFrequentSites() {
        val sites = ArrayList<Site>()
        viewModelScope.launch(Dispatchers.IO) {
            val data = frequentRepository.getFrequentSites()
            data.forEach {
                sites.add(
                    Site(
                        it.id,
                        it.title ?: "",
                        0,
                        it.url ?: ""
                    )
                )
            }
            frequentSites.postValue(sites)
        }
    }

    /**
     * Does the same mapping from the tablet query and posts into the same frequentSites, so
     * whichever fetch finishes last sets the list.
     */
    fun fetchFrequentSitesForTablets(){
        val sites = ArrayList<Site>()
        viewModelScope.launch(Dispatchers.IO) {
            val data = frequentRepository.getFrequentSitesForTablets()
            data.forEach {
                sites.add(
                    Site(
                        it.id,
                        it.title ?: "",
                        0,
                        it.url ?: ""
                    )
                )
            }
            frequentSites.postValue(sites)
        }
    }


    /**
     * The reload starts only after deleteFrequent returns in this coroutine, so it reads the list
     * after the deletion.
     */
    fun deleteFrequentSite(url: String){
        viewModelScope.launch {
            frequentRepository.deleteFrequent(url)
            fetchFrequentSites()
        }
    }

    fun deleteAllFrequentSites(){
        viewModelScope.launch {
            frequentRepository.deleteAllFrequentSites()
        }
    }

    fun addInFrequent(
        url: String, title: String
    ){
        val frequentEntity = FrequentEntity(
            id = UUID.randomUUID().toString(),
            url = url,
            title = title,
        )
        viewModelScope.launch(Dispatchers.IO) {
            val data = frequentRepository.getAllFrequentSites()
            // Stored entries whose url is part of the new url
            val sufData = ArrayList<FrequentEntity>()
            data.forEach {
                if (it.url != null && frequentEntity.url?.contains(it.url!!) == true) {
                    sufData.add(it)
                }
            }
            viewModelScope.launch (Dispatchers.IO){
                if (sufData.isEmpty()){
                    frequentRepository.insertSuggestion(frequentEntity)
                }else{
                    // For example, a stored count of 3 becomes 4, and the whole entity goes
                    // through insertSuggestion. A count of 2 becomes 3, and only the count is
                    // written, by url.
                    sufData[0].count = sufData[0].count.plus(1)
                    if (sufData[0].count == 4) frequentRepository.insertSuggestion(sufData[0])
                    else frequentRepository.updateSuggestion(sufData[0].count, sufData[0].url!!)
                }
                // Runs after the write in the same coroutine, so the reload sees the new count or
                // row.
                fetchFrequentSites()
            }
        }
    }

    fun getRecommendedList(): ArrayList<Site> {
        val sites = ArrayList<Site>()
        // Settings hrl is used first. If the settings value or its hrl is null, the JSON from
        // UserPrefs is parsed, and runCatching turns a parse failure into null, which gives an
        // empty list.
        val hrl = settingsRepository.orNetSettings.value?.hrl ?: runCatching {
            Gson().fromJson<List<HRL>>(
                UserPrefs.homeRecommendedSitesJson(),
                object : TypeToken<ArrayList<HRL?>?>() {}.type
            )
        }.getOrNull()
        hrl?.forEach {
            sites.add(
                Site(
                    id = "0",
                    name = it.title,
                    address = it.url
                )
            )
        }
        return sites
    }

    /**
     * Unlike getRecommendedList, this has no JSON fallback, so it returns an empty list while the
     * settings value is null.
     */
    fun getRecommendedSiteList(): ArrayList<Site> {
        val sites = ArrayList<Site>()
        settingsRepository.orNetSettings.value?.hrl?.forEach {
            sites.add(
                Site(
                    id = "0",
                    name = it.title,
                    address = it.url
                )
            )
        }
        return sites
    }

    fun getFrequentSitesSize_2() {
        // viewModelScope runs on the main dispatcher, which is why assigning .value directly is
        // allowed here.
        viewModelScope.launch {
            val sizee = frequentRepository.getFrequentSitesSize()
            frequentSitesSize.value = sizee
        }
    }

    fun deleteSuggestion(suggestionEntity: SuggestionEntity){
        suggestionRepository.deleteSuggestion(suggestionEntity)
    }

    fun getPreSuggestionSites() {
        suggestionsCollectJob?.cancel()
        suggestionsCollectJob = viewModelScope.launch(Dispatchers.IO) {
            suggestionRepository.liveSuggestions.asFlow().collect {
                // Objects.requireNonNull throws NullPointerException when a suggestion's title or
                // url is null.
                suggestionSites.postValue(
                    ArrayList(
                        it.map { suggestionEntity ->
                            Site(
                                suggestionEntity.id,
                                Objects.requireNonNull<String>(suggestionEntity.title),
                                0,
                                Objects.requireNonNull<String>(suggestionEntity.url)
                            )
                        }.distinctBy {
                            // Keeps the first Site for each address, so two suggestions with the
                            // same url appear once.
                            it.address
                        }
                    )
                )

            }
        }
    }
}
