package com.example.ornet.common.singbox.api

import android.content.Context
import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import kotlin.jvm.internal.Ref

/** Fetches an alternate server after [exhausted]. The callback closes over
 *  [backendSaidUnavailable] so the caller can tell that the backend
 *  reported no server available. */
private suspend fun fetchExhaustedAlternate(
    ctx: Context,
    exhausted: FetchServerResult,
    backendSaidUnavailable: Ref.BooleanRef
): FetchServerResult? =
    SingBoxServiceManager.fetchAlternate(ctx, exhausted, "exhausted") { _ ->
        backendSaidUnavailable.element = true
    }
