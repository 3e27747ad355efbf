/*
 * Turns the view model's skipsHome check into a predicate on TabEntity, bound at construction.
 */
package com.example.ornet.ui.browser

import com.example.ornet.data.local.tabs.TabEntity

private class SkipsHomeFunction(private val receiver: GeckoBrowserViewModel) : (
    TabEntity
) -> Boolean by receiver::skipsHome
