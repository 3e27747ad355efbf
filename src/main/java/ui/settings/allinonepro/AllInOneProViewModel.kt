package ui.settings.allinonepro

import androidx.lifecycle.ViewModel
import com.sellalin.settingmodule.data.module.AllInOnePurchaseInfo
import com.sellalin.settingmodule.data.module.SettingsModuleManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Price and purchase state of the All-in-One Pro screen. The price and the purchase itself come
 * from the host through [SettingsModuleManager.actions].
 */
class AllInOneProViewModel : ViewModel() {
    private val _purchaseInfo = MutableStateFlow<AllInOnePurchaseInfo?>(null)
    val purchaseInfo: StateFlow<AllInOnePurchaseInfo?> = _purchaseInfo.asStateFlow()

    private val _isPurchasing = MutableStateFlow(false)
    val isPurchasing: StateFlow<Boolean> = _isPurchasing.asStateFlow()

    private val _purchaseSucceeded = MutableStateFlow(false)
    val purchaseSucceeded: StateFlow<Boolean> = _purchaseSucceeded.asStateFlow()

    fun fetchPrice() {
        SettingsModuleManager.actions?.fetchLocalePrice?.invoke { _purchaseInfo.value = it }
    }

    /** Starts the host's purchase of the priced product; a second tap while it runs is ignored. */
    fun onActivate() {
        val info = _purchaseInfo.value ?: return
        val actions = SettingsModuleManager.actions ?: return
        if (_isPurchasing.value) return
        _isPurchasing.value = true
        actions.onAllInOnePurchase(info.key) { success ->
            _isPurchasing.value = false
            if (success) _purchaseSucceeded.value = true
        }
    }

    fun consumePurchaseSucceeded() {
        _purchaseSucceeded.value = false
    }
}
