/*
 * Shows the no-internet header and posts false to the refresh and status flags.
 */
package com.example.ornet.ui.connecting

/** 状态重置*/
fun ConnectingActivity.applyVpnConnectionState(){
    showNoInternetHead()
    viewModel.isRefreshEnable.postValue(false)
    viewModel.isStatusEnable.postValue(false)
}
