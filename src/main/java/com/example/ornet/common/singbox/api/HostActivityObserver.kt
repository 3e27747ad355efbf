/*
 * Drops the manager's stored host activity and VPN launcher once the observed activity is
 * destroyed.
 */
package com.example.ornet.common.singbox.api

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Release the host-activity references on the activity's destroy.
 */
class HostActivityObserver(private val activity: ComponentActivity) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        // Identity check: if a newer activity is already stored, it is left in place.
        if (SingBoxServiceManager.hostActivity === activity) {
            SingBoxServiceManager.hostActivity = null
            SingBoxServiceManager.vpnLauncher = null
        }
    }
}
