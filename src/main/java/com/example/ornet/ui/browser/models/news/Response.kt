/*
 * The outermost news payload: a list of Post groups, each holding its own News list.
 */
package com.example.ornet.ui.browser.models.news

data class Response(
    val posts: List<Post>
)
