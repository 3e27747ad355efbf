package com.example.ornet.ui.more.util

/** Web pages the settings and premium screens open. */
object Urls {
    private const val SITE = "https://ornet.example.com"

    const val PRIVACY_POLICY = "$SITE/privacy-policy"
    const val TERM_AND_CONDITION = "$SITE/terms-and-conditions"
    const val REFUND_POLICY = "$SITE/refund-policy"
    const val SUBSCRIPTION = "$SITE/subscription-policy"
    const val FAQS = "$SITE/faqs"
    const val CONTACT_US = "$SITE/contact-us"

    /** The contact page with the Base64 device info appended. */
    const val CONTACT_US_WITH_DEVICE_INFO = "$CONTACT_US?device="

    /** Store page of an app; its package name is appended. */
    const val PLAY_STORE = "https://play.google.com/store/apps/details?id="
}
