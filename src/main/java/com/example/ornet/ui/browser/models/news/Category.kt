package com.example.ornet.ui.browser.models.news

/** A news category chip that was tapped: its name and its place in the list. */
data class Category(val name: String, val position: Int)
