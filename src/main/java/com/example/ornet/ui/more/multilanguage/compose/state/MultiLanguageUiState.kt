/*
 * Immutable screen state: a list of languages and a selected label, both empty by default.
 */
package com.example.ornet.ui.more.multilanguage.compose.state

import com.example.ornet.ui.more.multilanguage.Language

data class MultiLanguageUiState(
    val languages: List<Language> = emptyList(),
    val selectedLabel: String = ""
)
