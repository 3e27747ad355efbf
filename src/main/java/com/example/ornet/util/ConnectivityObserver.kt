package com.example.ornet.util

import kotlinx.coroutines.flow.Flow

/** Reports changes of the device's default network. */
interface ConnectivityObserver {

    fun observe(): Flow<Status>

    enum class Status {
        Available, Unavailable, Losing, Lost
    }
}
