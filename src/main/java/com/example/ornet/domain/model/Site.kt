/*
 * A site record in which only count, starting at one, can change.
 */
package com.example.ornet.domain.model

data class Site(val id: String, val name: String, val iconId: Int = 0, val address: String, var count: Int = 1)
