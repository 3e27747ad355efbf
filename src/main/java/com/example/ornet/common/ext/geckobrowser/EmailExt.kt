package com.example.ornet.common.ext.geckobrowser

/**
 * The avatar letters of an e-mail address: the first letters of the first two words of its local
 * part, upper case ("john.doe@x.com" gives "JD", "mary@x.com" gives "M").
 */
fun String.getInitialsFromEmail(): String =
    substringBefore('@')
        .split('.', '_', '-', '+')
        .filter { it.isNotEmpty() }
        .take(2)
        .joinToString("") { it.first().uppercase() }
