/*
 * Holds settings parsed from JSON by Gson, where each property maps to the key named in its
 * SerializedName annotation rather than to its own name.
 */
package com.example.ornet.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Only mpl can be reassigned; mpl and the two show fields are nullable and default to "0" when
 * built in Kotlin.
 */
data class AFLSettings(
    @SerializedName("_adi") val adi: List<String>,
    @SerializedName("_adwf") val adwf: List<String>,

    @SerializedName("e.v") val eV: String,
    @SerializedName("r.e") val rE: String,
    @SerializedName("t.p.c") val tPC: String,
    @SerializedName("t.p.e") val tPE :String,
    @SerializedName("t.s.k") val tSK: String,
    @SerializedName("u.e") val uE: String,
    @SerializedName("m.p.l") var mpl : String? = "0",
    @SerializedName("s.l.b") val showLaterButton : String?= "0",
    @SerializedName("s.s.s") val showSignInScreen : String? = "0"
)
