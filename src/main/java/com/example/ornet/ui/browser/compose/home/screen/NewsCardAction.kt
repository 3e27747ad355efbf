/*
 * Binds a news card to onSelect so a no-argument call selects that card.
 */
package com.example.ornet.ui.browser.compose.home.screen

import com.example.ornet.ui.browser.compose.home.state.NewsCardUi

class NewsCardAction(
    private val onSelect: (NewsCardUi) -> Unit,
    private val card: NewsCardUi
) : Function0<Unit> {
    override fun invoke() {
        onSelect(card)
    }
}
