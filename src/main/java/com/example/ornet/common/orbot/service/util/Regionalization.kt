package com.example.ornet.common.orbot.service.util

/** Countries whose censors leave DNS open, so that the dnstt transport is offered there. */
object Regionalization {
    val countriesWithDnsttSupport = setOf("IR", "TM", "RU", "CN")
}
