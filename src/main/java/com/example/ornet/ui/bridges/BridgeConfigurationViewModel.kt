package com.example.ornet.ui.bridges

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.util.UserPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.brarovio.android.util.Prefs

/**
 * State of the bridge settings screen: the enable switch, the chosen row (0 obfs4, 1 snowflake,
 * 2 snowflake AMP, 3 custom, 4 meek, 5 dnstt), the bridge country and its bridge lookup. The
 * screen registers its reactions to the row, close and add-custom clicks.
 */
class BridgeConfigurationViewModel : ViewModel() {

    /** Set only by the user's switch; the screen saves and closes on each new value. */
    val isBridgeEnable = MutableLiveData<Boolean>()

    private val _customBridgeVisibility = MutableLiveData<Boolean>()
    val customBridgeVisibility: LiveData<Boolean> get() = _customBridgeVisibility

    /** The country whose bridges are looked up; starts as the saved one. */
    var country: String? = Prefs.getBridgeCountry()

    /** Lines recommended by a lookup and not saved yet. */
    var pendingCustomBridges: List<String>? = null

    val lookupRunning = MutableLiveData(false)
    internal val bridgeLookupResult = MutableLiveData<BridgeLookupResult>()
    val lookupMutex = Mutex()

    /** Raised by each new lookup and by cancelLookup, so an older result is dropped. */
    @Volatile
    var lookupId = 0
        private set
    private var lookupJob: Job? = null

    private var onAddCustomBridgeClick: () -> Unit = {}
    private var onCloseClick: () -> Unit = {}
    private var onConfigurationChange: (Int) -> Unit = {}

    fun setOnAddCustomBridgeClick(block: () -> Unit) { onAddCustomBridgeClick = block }
    fun setOnCloseClick(block: () -> Unit) { onCloseClick = block }
    fun setOnConfigurationChange(block: (Int) -> Unit) { onConfigurationChange = block }

    fun addCustomBridgeClick() = onAddCustomBridgeClick()
    fun closeClick() = onCloseClick()

    /** 0 auto, 1 manual configuration. */
    fun onChangeConfiguration(type: Int) = UserPrefs.setBridgesConfiguration(if (type == 0) "auto" else "manual")

    fun onConfigurationClick(index: Int) {
        UserPrefs.setSelectedBridgeNumber(index)
        onConfigurationChange(index)
    }

    fun checkIfBridgesAreEnabled() {
        if (UserPrefs.bridgesAreEnabled()) evaluateBridgeListState()
    }

    /** Shows the custom row when custom is the saved transport and selects the saved row. */
    fun evaluateBridgeListState() {
        val transport = Prefs.getTransport()
        _customBridgeVisibility.value = transport == Transport.CUSTOM
        val index = when (transport) {
            Transport.OBFS4 -> 0
            Transport.SNOWFLAKE -> 1
            Transport.SNOWFLAKE_AMP -> 2
            Transport.CUSTOM -> 3
            Transport.MEEK -> 4
            Transport.DNSTT -> 5
            else -> return
        }
        onConfigurationClick(index)
    }

    fun lookupBridges(context: Context, country: String) {
        lookupJob?.cancel()
        val id = ++lookupId
        lookupRunning.value = true
        lookupJob = viewModelScope.launch(Dispatchers.IO) { lookupBridges(id, context, country) }
    }

    fun cancelLookup() {
        lookupId++
        lookupJob?.cancel()
        lookupJob = null
        lookupRunning.value = false
    }
}
