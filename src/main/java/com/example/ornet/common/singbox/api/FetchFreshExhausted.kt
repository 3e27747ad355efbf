/*
 * Asks SingBoxServiceManager.fetchAlternate for a server to replace the exhausted one, tagged
 * "exhausted", and routes its notices to a caller flag or the support prompt.
 */
package com.example.ornet.common.singbox.api

import android.content.Context
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import kotlin.jvm.internal.Ref

/**
 * Fetch a fresh location to replace the exhausted one.
 */
internal suspend fun fetchFreshExhausted(
    ctx: Context,
    exhausted: FetchServerResult,
    backendSaidUnavailable: Ref.BooleanRef,
): FetchServerResult? = SingBoxServiceManager.fetchAlternate(
    ctx,
    exhausted,
    "exhausted",
    onNotice = { notice ->
        when (notice) {
            // Set through the Ref so the caller can read it after the fetch returns.
            Notice.LocationExhausted -> backendSaidUnavailable.element = true
            Notice.ContactSupport -> surfaceSupport()
        }
    },
)
