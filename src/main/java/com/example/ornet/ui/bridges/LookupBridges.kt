package com.example.ornet.ui.bridges

import android.content.Context
import com.example.ornet.R
import com.example.ornet.common.orbot.service.circumvention.AutoConf
import com.example.ornet.common.orbot.service.circumvention.BuiltInBridges
import com.example.ornet.common.orbot.service.circumvention.Transport
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

suspend fun BridgeConfigurationViewModel.lookupBridges(id: Int, context: Context, userPrompt: String) {
    // The lock runs lookups one at a time; ids let an older queued call bail out.
    lookupMutex.withLock {
        // if another lookup has been started in the meantime, we give up
        if (id != lookupId) return
        val recommendation = try {
            // try to get bridge recommendation from Tor ...
            val result = AutoConf.do_(context, userPrompt, true)
            if (result == null) {
                BridgeLookupResult.Failed(id, context.getString(R.string.error_asking_tor_for_bridges))
            } else {
                val transport = result.first
                // use built-in WebTunnel bridges as a fallback if Tor didn't give us any
                val bridges = result.second.let { b ->
                    if (
                        transport == Transport.WEBTUNNEL &&
                        b.isEmpty()
                    )
                        // If built-in bridges can't be loaded, recommends WebTunnel with an empty
                        // bridge list.
                        BuiltInBridges.getInstance(context)?.webtunnel?.map { it.raw } ?: emptyList()
                    else b
                }
                BridgeLookupResult.Recommended(id, transport, bridges)
            }
        } catch (e: CancellationException) {
            // Caught before Throwable so cancellation propagates instead of being reported as a
            // failed lookup.
            throw e // must be re-thrown, as per contract of CoroutineScope
        } catch (e: Throwable) {
            BridgeLookupResult.Failed(id, context.getString(R.string.error_asking_tor_for_bridges) + ": " + e.localizedMessage)
        }
        coroutineContext.ensureActive()
        // lookupId may change while AutoConf runs; only the newest lookup publishes its result and
        // clears the running flag.
        if (id == lookupId) {
            bridgeLookupResult.postValue(recommendation)
            lookupRunning.postValue(false)
        }
    }
}
