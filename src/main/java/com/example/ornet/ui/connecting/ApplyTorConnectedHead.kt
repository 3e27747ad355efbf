/*
 * Turns the refresh and status flags on through postValue.
 */
package com.example.ornet.ui.connecting

fun ConnectingActivity.applyTorConnectedHead(){
    viewModel.isRefreshEnable.postValue(true)
    viewModel.isStatusEnable.postValue(true)
}
