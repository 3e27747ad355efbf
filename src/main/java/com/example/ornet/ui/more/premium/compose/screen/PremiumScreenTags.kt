package com.example.ornet.ui.more.premium.compose.screen

import com.example.ornet.ui.more.util.PackageType

/** Test tags of the premium screen's plan cards and their loaders, one per plan. */
object PremiumScreenTags {
    fun card(type: PackageType): String = "premium_card_${type.name}"

    fun loader(type: PackageType): String = "premium_loader_${type.name}"
}
