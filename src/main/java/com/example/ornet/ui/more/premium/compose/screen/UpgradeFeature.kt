package com.example.ornet.ui.more.premium.compose.screen

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * UI model for one upgrade feature entry.
 *
 * @property icon feature icon resource.
 * @property title feature title resource.
 * @property description feature description resource.
 */
data class UpgradeFeature(
    @DrawableRes val icon: Int,
    @StringRes val title: Int,
    @StringRes val description: Int
)
