/*
 * Describes another app, with icon and gradient images given as either a URL string or a drawable
 * resource id. The computed models prefer a non-blank URL, fall back to the resource id and return
 * Any? so either kind can be passed on. Gradient selection can also depend on install state.
 */
package com.sellalin.settingmodule.data.module

import androidx.annotation.DrawableRes

data class OtherApp(
    val id: String,
    val appTitle: String,
    val tagline: String = "",
    val headlineTitle: String = "",
    val appIconUrl: String? = null,
    @DrawableRes val appIconRes: Int? = null,
    val gradientImageUrl: String? = null,
    @DrawableRes val gradientImageRes: Int? = null,
    val installedGradientImageUrl: String? = null,
    val appUrlScheme: String? = null,
    val appStoreUrl: String? = null,
    val packageId: String? = null,
    val isInstalled: Boolean = false,
) {
    /**
     * A blank appIconUrl with appIconRes set yields the resource id; if neither is set, the result
     * is null.
     */
    val iconModel: Any?
        get() {
            if (!appIconUrl.isNullOrBlank()) {
                return appIconUrl
            }

            return appIconRes
        }
    val gradientModel: Any?
        get() {
            if (!gradientImageUrl.isNullOrBlank()) {
                return gradientImageUrl
            }

            return gradientImageRes
        }

    /**
     * When installed is true, the installed URL is tried first, then the normal gradient chain;
     * otherwise the result matches gradientModel.
     */
    fun gradientModelFor(installed: Boolean): Any? {
        if (installed) {
            return when {
                !installedGradientImageUrl.isNullOrBlank() -> installedGradientImageUrl
                !gradientImageUrl.isNullOrBlank() -> gradientImageUrl
                gradientImageRes != null -> gradientImageRes as Any
                else -> null
            }
        }
        return when {
            !gradientImageUrl.isNullOrBlank() -> gradientImageUrl
            gradientImageRes != null -> gradientImageRes as Any
            else -> null
        }
    }

    /**
     * Matches hostAppId against either id or packageId, so a null packageId never matches.
     */
    fun isHost(hostAppId: String): Boolean {
        return id == hostAppId || packageId == hostAppId
    }
}
