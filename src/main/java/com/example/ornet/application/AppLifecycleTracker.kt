package com.example.ornet.application

import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.example.ornet.common.orbot.service.OrbotService
import com.example.ornet.common.proxy.OrNetProxy
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.connecting.util.ConnectionPreferences
import com.example.ornet.util.CrossProcessPrefs
import com.example.ornet.util.ExperimentScreenManager
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.UserPrefs

/**
 * Registered only from the main process. Each destroyed activity triggers a check for surviving
 * tasks of this package before the app tears down Tor, the proxy and the process.
 */
class AppLifecycleTracker(
    val appContext: Context,
    val torManager: TorManager
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    // Method called when activity is destroyed
    override fun onActivityDestroyed(activity: Activity) {
        if (VpnPreferences.isVpnConnected){
            OrNetApplication.splashCreated=false
        }
        val activityManager = appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val appTasks = activityManager.getAppTasks()
        // If any app task still has a base activity from this package, the app is still open, so
        // nothing below runs.
        if (!appTasks.isEmpty()) {
            for (appTask in appTasks) {
                val activityName = appTask.getTaskInfo()?.baseActivity?.packageName
                if (activityName == appContext.packageName) {
                    return
                }
            }
        }
        // Reached only when no task of this package remains. State is reset here so the next
        // launch starts disconnected.
        OrNetApplication.splashCreated=false
        torManager.setToDefault()
        val intent = Intent(appContext, OrbotService::class.java)
        appContext.stopService(intent)
        torManager.torInProgress = false
        // The connect layout is shown on next launch unless Tor connects automatically or the mode
        // is DIRECT.
        if (!UserPrefs.torConnectOnLaunch() && UserPrefs.getConnectionMode() != ConnectionMode.DIRECT) {
            UserPrefs.saveConnectLayoutVisibility(true)
        }
        ConnectionPreferences.INSTANCE.setShouldDestroyConnectionScreenAfterConnect(true)
        UserPrefs.connectionScreenDismissed(false)
        ExperimentScreenManager.setExperimentScreenPresented(false)
        OrNetProxy.stopProxyServer()

        val currentTime = System.currentTimeMillis()
        // Stored as epoch milliseconds in string form.
        SharedPreferencesHelper.setLastAppClosedTime(currentTime.toString())
        CrossProcessPrefs.saveAppInForeground(false)

        // This ends the process, so every stop call and preference write must come before it.
        // Nothing after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
