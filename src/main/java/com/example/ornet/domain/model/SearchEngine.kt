/*
 * A mutable record of a search engine's name, URL and icon id.
 */
package com.example.ornet.domain.model

data class SearchEngine(var name:String, var url:String, var iconId:Int)
