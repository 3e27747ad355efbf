/*
 * Gives the country picker its codes and localized names from CountryProvider.
 */
package com.example.ornet.ui.connecting.torCountries

import android.app.Application
import androidx.lifecycle.ViewModel
import com.example.ornet.ui.connecting.util.CountryProvider
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class TorCountriesViewModel @Inject constructor(private val application: Application) :
    ViewModel() {
    /**
     * Both getters read CountryProvider again on each access.
     */
    val countriesCode get() = CountryProvider.countriesCode
    val countriesName get() = CountryProvider.getCountriesName(application)
}
