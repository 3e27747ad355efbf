/*
 * Pairs a title with a URL as an immutable value.
 */
package com.example.ornet.domain.model

data class HRL(
    val title: String,
    val url: String
)
