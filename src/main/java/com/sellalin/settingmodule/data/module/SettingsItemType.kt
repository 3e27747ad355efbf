/*
 * Lists the row kinds that a SettingsItem's rowType can take, including a None value.
 */
package com.sellalin.settingmodule.data.module

enum class SettingsItemType {
    General,
    Privacy,
    Home,
    Appearance,
    Help,
    ShareTorBrowser,
    About,
    PrivacyPolicy,
    TermsAndCondition,
    Subscription,
    Credits,
    FAQ,
    ContactUs,
    WriteReview,
    RateUs,
    None
}
