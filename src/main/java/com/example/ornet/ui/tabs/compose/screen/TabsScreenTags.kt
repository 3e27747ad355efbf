package com.example.ornet.ui.tabs.compose.screen

/** Test tags of the tab switcher's cards, per tab id, e.g. card("t1") gives "tabs_card_t1". */
object TabsScreenTags {
    fun card(tabId: String): String = "tabs_card_$tabId"

    fun close(tabId: String): String = "tabs_close_$tabId"
}
