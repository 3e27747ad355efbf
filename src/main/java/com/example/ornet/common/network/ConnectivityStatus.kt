package com.example.ornet.common.network

import com.example.ornet.util.ConnectivityObserver

/** The connectivity states under the name the connecting screen uses. */
typealias ConnectivityStatus = ConnectivityObserver.Status
