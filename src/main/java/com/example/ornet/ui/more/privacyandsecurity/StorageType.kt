package com.example.ornet.ui.more.privacyandsecurity

/** The browsing data that the clear-data dialog removes. */
enum class StorageType {
    CACHE,
    COOKIES,
    HISTORY,
    ALL,
}
