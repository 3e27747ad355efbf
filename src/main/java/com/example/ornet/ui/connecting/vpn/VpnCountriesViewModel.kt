/*
 * ViewModel exposing the premium server list from the settings repository and a server-type
 * selection that starts at NONE.
 */
package com.example.ornet.ui.connecting.vpn

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.ui.connecting.vpn.util.ServerType

class VpnCountriesViewModel(val settingsRepository: SettingsRepository) : ViewModel() {
    /**
     * Taken once, when the ViewModel is built.
     */
    val slv4PremiumServers = settingsRepository.slv4PremiumServers
    var onServerSelection = MutableLiveData<ServerType>(ServerType.NONE)
}
