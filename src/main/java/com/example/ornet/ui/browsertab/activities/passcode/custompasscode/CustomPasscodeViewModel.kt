package com.example.ornet.ui.browsertab.activities.passcode.custompasscode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.example.ornet.domain.repo.local.DataWipeOutRepository
import kotlinx.coroutines.launch

/** Wipes all app data when the custom passcode was locked out the set number of times. */
class CustomPasscodeViewModel(val dataWipeOutRepository: DataWipeOutRepository) : ViewModel() {

    fun resetAllData() {
        viewModelScope.launch { runResetAllData() }
    }
}
