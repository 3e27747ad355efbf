/*
 * Holds one block of settings that Gson fills from a JSON object, where each @SerializedName maps
 * a short dotted key onto a Kotlin property. Most values arrive as raw strings, and a few are
 * lists of strings, DSE or HRL items. Apart from two flag helpers, the class does no parsing or
 * checking, so callers read and interpret each string themselves. Being a data class, it gets
 * equals, hashCode, copy and toString over every property listed.
 */
package com.example.ornet.domain.model

import com.google.gson.annotations.SerializedName

/**
 * Settings deserialized with Gson from short dotted JSON keys.
 * All fields are required except [est] and [mbss].
 */
data class OrNetSettings(
    @SerializedName("t.s.u") val tSU: String,
    @SerializedName("s.s.s") val sSS: String,
    @SerializedName("s.l.b") val sLB: String,
    @SerializedName("s.s.b") val sSB: String,
    @SerializedName("s.v.b") val sVB: String,
    @SerializedName("g.f.v") val gFV: String,
    @SerializedName("g.f.u") val gFU: String,

    @SerializedName("i.l.k") val iLK: List<String>,
    @SerializedName("r.a.a.s.u") val rAASU: String,
    @SerializedName("w.s.k") val wSK: String,
    @SerializedName("m.s.k") val mSK: String,
    @SerializedName("y.s.k") val ySK: String,
    @SerializedName("d.s.e") val dSE: List<DSE>,
    @SerializedName("r.d.e") val RDE: String,
    @SerializedName("r.d.c") val rDC: String,

    @SerializedName("s.b.b") val sBB: String,
    @SerializedName("s.t.d") val sTD: String,
    @SerializedName("o.l.b") val oLB: String,
    @SerializedName("s.r.b.b") val sRBB: String,
    @SerializedName("c.v.c") val cVC: String,
    @SerializedName("s.v.u") val sVU: String,

    @SerializedName("t.a.f") val tAF: List<HRL>,
    @SerializedName("h.b.i.u") val hBIU: String,
    @SerializedName("h.a.i.u") val hAIU: String,
    @SerializedName("h.a.i.a") val hAIA: String,
    @SerializedName("h.a.i.a.u") val hAIAU: String,
    @SerializedName("h.r.l") val hrl: List<HRL>,
    @SerializedName("e.d.c") val eDC: String,
    @SerializedName("t.p.s.k") val tPSK: String,
    @SerializedName("s.r.d.b") val sRDB: String,

    @SerializedName("s.t.e") val STE: String,
    @SerializedName("s.e.s") val sES: String,
    @SerializedName("t.p.e") val tPE: String,
    @SerializedName("e.t.e") val eTE: String,
    @SerializedName("t.p.c") val tPC: String,
    @SerializedName("s.s.p.p") val sSPP: String,

    @SerializedName("s.c.e") val sCE: String,
    @SerializedName("t.s.k") val tSK: String,

    @SerializedName("i.s.b.f") val iSBF: String,

    @SerializedName("i.v.e") val iVE: String,
    @SerializedName("e.v") val eV: String,
    @SerializedName("i.n.e") val iNE: String,

    @SerializedName("_adwf") val adwf: List<String>,

    @SerializedName("i.a.f") val iaf: String,

    // Log push flags: enabled unless the trimmed value is "0"
    @SerializedName("i.t.l.e") val itle: String,
    @SerializedName("i.v.l.e") val ivle: String,

    @SerializedName("t.t.t") val ttt: String,

    @SerializedName("b.c.u") val bcu: String,
    @SerializedName("e.s.t") val est: String? = null,
    @SerializedName("m.b.s.s") val mbss: String? = null
) {
    // Only the exact text "0", once surrounding whitespace is trimmed, turns this off. For
    // example, " 0 " gives false, while "1", "false" and "00" all give true, so any value other
    // than zero counts as enabled.
    fun isTorLogPushEnabled(): Boolean = itle.trim() != "0"
    // Uses the same rule as the Tor helper but reads its own key, so the two pushes can be turned
    // on or off separately.
    fun isVpnLogPushEnabled(): Boolean = ivle.trim() != "0"
}
