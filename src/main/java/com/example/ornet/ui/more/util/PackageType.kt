package com.example.ornet.ui.more.util

/** The premium subscription plans; NONE when nothing is bought. */
enum class PackageType {
    NONE,
    WEEKLY,
    MONTHLY,
    YEARLY,
}
