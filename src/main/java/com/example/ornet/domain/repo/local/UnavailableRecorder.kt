/*
 * Listener for unavailable-location replies that marks the event through a shared boolean. It
 * records the title and message either in cross-process preferences or with the sing-box service.
 */
package com.example.ornet.domain.repo.local

import com.example.ornet.common.vpn.model.response.slv4.FetchServerResult
import kotlin.jvm.internal.Ref

internal class UnavailableRecorder(
    private val ref: Ref.BooleanRef,
    private val result: FetchServerResult,
    private val kind: Byte
) : Function2<String, String, Unit> {
    override fun invoke(title: String, message: String) {
        // This is set first, so the caller can tell the listener ran even if recording throws.
        ref.element = true
        // Kind 0 stores the unavailable location; any other kind reports it to the sing-box service.
        if (kind == 0.toByte()) {
            com.example.ornet.util.CrossProcessPrefs.saveUnavailableLocation(
                result.countryCode,
                result.city,
                title,
                message
            )
        } else {
            // Broadcasting is allowed only when the service reports that a dialog cannot be shown.
            com.example.ornet.common.singbox.api.SingBoxServiceManager.recordUnavailable(
                result = result,
                title = title,
                message = message,
                allowBroadcast = !com.example.ornet.common.singbox.api.SingBoxServiceManager.canShowDialog()
            )
        }
    }
}
