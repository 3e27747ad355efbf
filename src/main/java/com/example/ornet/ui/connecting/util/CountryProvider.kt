package com.example.ornet.ui.connecting.util

import android.content.Context
import com.example.ornet.R
import java.util.Locale

/**
 * The Tor exit countries offered for selection: ISO codes, and their display names after an
 * "any country" entry.
 */
object CountryProvider {
    val countriesCode: List<String> = listOf(
        "AT", "AU", "BE", "BG", "BR", "CA", "CH", "CZ", "DE", "DK", "ES", "FI", "FR", "GB", "HK",
        "HU", "IE", "IN", "IS", "IT", "JP", "LU", "MD", "NL", "NO", "NZ", "PL", "PT", "RO", "RU",
        "SE", "SG", "UA", "US"
    )

    fun getCountriesName(context: Context): List<String> =
        listOf(context.getString(R.string.any_country)) +
            countriesCode.map { Locale("", it).displayCountry }
}
