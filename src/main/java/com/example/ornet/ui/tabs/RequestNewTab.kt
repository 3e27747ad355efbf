/*
 * A new tab is created first and only then is OnNewTabCreated posted, so observers react after the
 * repository call has returned.
 */
package com.example.ornet.ui.tabs

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun TabsViewModel.runRequestNewTab(){
    tabsRepository.createNewTab()
    command.postValue(TabsViewModel.Command.OnNewTabCreated)
}

fun TabsViewModel.requestNewTab() {
    viewModelScope.launch(context = Dispatchers.IO) {
        runRequestNewTab()
    }
}
