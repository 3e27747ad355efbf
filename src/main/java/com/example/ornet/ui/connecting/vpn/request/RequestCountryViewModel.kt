/*
 * Loads the countries a user can ask the VPN to add, and sends those requests. The list shows the
 * cached copy at once, then takes the fetched result unless that result is a failure while a cache
 * exists. Each request key moves into sending, then into requested on success, where it is also
 * saved through UserPrefs. requestResult reports each outcome.
 */
package com.example.ornet.ui.connecting.vpn.request

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.common.resource.Resource
import com.example.ornet.common.vpn.model.response.VpnRequestCountry
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.util.UserPrefs
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RequestCountryViewModel(
    private val settingsRepository: SettingsRepository
) : ViewModel() {

    val countries = MutableLiveData<Resource<List<VpnRequestCountry>>>()

    val requested = MutableLiveData(UserPrefs.requestedCountries())
    val sending = MutableLiveData<Set<String>>(emptySet())
    val requestResult = MutableLiveData<Boolean>()

    init {
        loadCountries()
    }

    fun loadCountries() {
        val cached = settingsRepository.cachedVpnRequestCountries()

        countries.value = cached?.let { Resource.Success(it) } ?: Resource.Loading()

        viewModelScope.launch {
            val result = settingsRepository.getVpnRequestCountries()
            // A failed refresh keeps the cached list; with no cache, any result, error included,
            // replaces Loading.
            if (cached == null || result is Resource.Success) {
                countries.value = result
            }
        }
    }

    fun requestCountry(country: VpnRequestCountry) {
        val key = country.requestKey
        // A key that is already requested or still in flight is ignored, so repeated taps send
        // nothing.
        if (requested.value?.contains(key) == true) return
        if (sending.value?.contains(key) == true) return

        sending.value = sending.value.orEmpty() + key

        viewModelScope.launch {
            // The request and its local record complete even if the scope is cancelled
            val result = withContext(NonCancellable) {
                settingsRepository.addCountryCount(country.countryName).also {
                    if (it is Resource.Success) {
                        UserPrefs.saveRequestedCountry(key)
                    }
                }
            }
            val ok = result is Resource.Success
            if (ok) {
                requested.value = requested.value.orEmpty() + key
            }
            // The key leaves sending whether or not the call succeeded, so a failed country can be
            // requested again.
            sending.value = sending.value.orEmpty() - key
            requestResult.value = ok
        }
    }
}
