/*
 * Immutable value grouping a key, description text and button title.
 */
package com.sellalin.settingmodule.data.module

data class AllInOnePurchaseInfo(
    val key: String,
    val description: String,
    val buttonTitle: String
)
