package com.example.ornet.ui.browsertab.enums

/** What the browser's search bar and page area show: typing, page loading, tab and connection phases. */
enum class SearchViewState {
    Typing,
    Loading,
    Loaded,
    NoInterNetConnection,
    HomeOrCustomLoading,
    HomeAfterLoading,
    HomeAfterLoadingWithUrl,
    HomeAfterLoadingWithoutUrl,
    HomeTabIdleConnecting,
    HomeTabWithConnectingOrLoading,
    HomeTabWithWifiLoading,
    HomeTabAfterConnecting,
    HomeTabAfterConnected,
    CustomTabIdleConnecting,
    CustomTabWithConnecting,
    CustomTabWithLoading,
    CustomTabAfterConnecting,
    CustomTabAfterLoadingWithUrl,
    CustomTabAfterLoadingWithoutUrl,
    VpnHome,
    VpnConnecting,
    VpnConnected,
}
