@file:JvmName("TabEntityKt")

package com.example.ornet.data.local.tabs

/**
 * true if the title and url are both null.
 */
fun TabEntity.isBlank(): Boolean = (title == null && url == null)
