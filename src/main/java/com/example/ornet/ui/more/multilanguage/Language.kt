/*
 * Holds one selectable language as a code plus its display name.
 */
package com.example.ornet.ui.more.multilanguage

data class Language(
    val code: String, val name: String
)
