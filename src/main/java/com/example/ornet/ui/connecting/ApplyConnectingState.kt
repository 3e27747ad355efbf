/*
 * Shows the no-internet header and turns the refresh and status flags off.
 */
package com.example.ornet.ui.connecting

/** 状态重置*/
fun ConnectingActivity.applyConnectingState(){
    showNoInternetHead()
    viewModel.isRefreshEnable.postValue(false)
    viewModel.isRefreshEnable.postValue(false)
    viewModel.isStatusEnable.postValue(false)
}
