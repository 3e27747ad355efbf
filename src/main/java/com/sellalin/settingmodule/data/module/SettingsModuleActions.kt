package com.sellalin.settingmodule.data.module

import androidx.compose.runtime.Stable

/**
 * All closures / callbacks that the settings module needs from its host.
 *
 * No concrete impls of services, just closures; every one defaults to a no-op.
 */
@Stable
data class SettingsModuleActions(
  val onUpgrade: () -> Unit = {},
  val onDismissed: () -> Unit = {},

  // Tap dispatch for a row in its section
  val onRowSelected: (SettingsItemType, SettingsSectionType) -> Unit = { _, _ -> },

  val onSignedIn: (session: AuthSession, shouldClearPin: Boolean) -> Unit = { _, _ -> },
  val onSignedOut: (removeBiometricLogin: Boolean) -> Unit = {},

  val onPremiumChanged: (
    isPremium: Boolean,
    displayName: String,
    isFreeTrial: Boolean,
  ) -> Unit = { _, _, _ -> },
  val onManageSubscription: () -> Unit = {},
  val onAllInOnePurchase: (productId: String, onResult: (Boolean) -> Unit) -> Unit = { _, _ -> },

  // Fetches the localized all-in-one price. When unwired, delivers null.
  val fetchLocalePrice: (((AllInOnePurchaseInfo?) -> Unit)) -> Unit = { it(null) },

  val onOtherAppOpen: (OtherApp) -> Unit = {},
)
