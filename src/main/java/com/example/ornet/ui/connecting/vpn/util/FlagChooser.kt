package com.example.ornet.ui.connecting.vpn.util

import com.example.ornet.R

/** The bundled flag of a country, by ISO code; null when none is bundled. */
object FlagChooser {
    private val flags = mapOf(
        "AU" to R.mipmap.au, "BR" to R.mipmap.br, "CA" to R.mipmap.ca, "DE" to R.mipmap.de,
        "FR" to R.mipmap.fr, "GB" to R.mipmap.gb, "HK" to R.mipmap.hk, "IN" to R.mipmap.`in`,
        "IT" to R.mipmap.it, "JP" to R.mipmap.jp, "NL" to R.mipmap.nl, "NO" to R.mipmap.no,
        "PL" to R.mipmap.pl, "PT" to R.mipmap.pt, "RU" to R.mipmap.ru, "SG" to R.mipmap.sg,
        "US" to R.mipmap.us,
    )

    fun getFlag(countryCode: String): Int? = flags[countryCode.uppercase()]
}
