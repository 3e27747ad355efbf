/*
 * Answers GeckoView permission requests on behalf of the given activity. Android permissions go
 * out as one runtime request, and its combined result grants or rejects Gecko's callback. Media
 * requests go to a BasicGeckoViewPrompt built on the same activity.
 */
package com.example.ornet.ui.browser

import com.example.ornet.util.BasicGeckoViewPrompt
import com.fondesa.kpermissions.allGranted
import com.fondesa.kpermissions.extension.permissionsBuilder
import com.fondesa.kpermissions.extension.send

import org.mozilla.geckoview.GeckoSession

internal class RenderSessionPermissionDelegate(
    private val host: GeckoBrowserActivity
) : GeckoSession.PermissionDelegate {
    override fun onAndroidPermissionsRequest(
        session: GeckoSession,
        permissions: Array<String>?,
        callback: GeckoSession.PermissionDelegate.Callback
    ) {
        // A null or empty array returns here, before any runtime request is built or sent.
        if (permissions.isNullOrEmpty()) return
        // The builder takes a first permission plus varargs, so the array is split into its head
        // and the rest. The callback is granted only when every permission is granted; a single
        // denial rejects it.
        host.permissionsBuilder(permissions.first(), *permissions.drop(1).toTypedArray())
            .build()
            .send { result ->
                if (result.allGranted()) {
                    callback.grant()
                } else {
                    callback.reject()
                }
            }
    }

    override fun onMediaPermissionRequest(
        session: GeckoSession,
        uri: String,
        video: Array<GeckoSession.PermissionDelegate.MediaSource>?,
        audio: Array<GeckoSession.PermissionDelegate.MediaSource>?,
        callback: GeckoSession.PermissionDelegate.MediaCallback
    ) {
        BasicGeckoViewPrompt(host).onMediaPrompt(session, uri, video, audio, callback)
    }
}
