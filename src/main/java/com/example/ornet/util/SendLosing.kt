/*
 * Sends Losing into the producer's channel, suspending until the channel accepts it.
 */
package com.example.ornet.util

import kotlinx.coroutines.channels.ProducerScope

internal suspend fun ProducerScope<ConnectivityObserver.Status>.sendLosing() {
    send(ConnectivityObserver.Status.Losing)
}
