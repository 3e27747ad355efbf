/*
 * Groups a name with its default, search and optional autocomplete URLs.
 */
package com.example.ornet.domain.model

/**
 * isDefault is kept as a String, not a Boolean.
 */
data class DSE(
    val isDefault: String,
    val name: String,
    val defaultURL: String,
    val searchURL: String,
    val autocompleteURL: String? = null
)
