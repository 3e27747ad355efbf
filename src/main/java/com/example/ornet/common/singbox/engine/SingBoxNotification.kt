/*
 * Builds the two notifications of the engine's host service: a low-importance ongoing notice that
 * puts the service in the foreground, and a high-importance alert that dismisses itself when
 * tapped. Each builder first makes sure its channel exists, since from Android 8 a notification is
 * posted only to a registered channel. Because the ids are fixed, a new alert replaces the
 * previous alert instead of stacking, and stopForeground removes the very notice startForeground
 * posted.
 */
package com.example.ornet.common.singbox.engine

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import com.example.ornet.R

/** Notifications of the :vpn process: the running engine's foreground notice and alerts. */
object SingBoxNotification {
    /**
     * The system keys a channel's user settings by its id, so these strings must stay the same.
     */
    private const val CHANNEL_SERVICE = "singbox_service"
    private const val CHANNEL_ALERT = "singbox_alert"
    private const val ID_SERVICE = 0x5b0
    /**
     * Two different ids keep an alert from replacing the foreground notice.
     */
    private const val ID_ALERT = 0x5b1

    /** Puts the box's host service in the foreground, naming the profile it runs. */
    fun startForeground(service: Service) {
        channel(service, CHANNEL_SERVICE, R.string.vpn_channel_service, NotificationManager.IMPORTANCE_LOW)
        // The content text is the active profile name, or empty text when none is set.
        val notification = NotificationCompat.Builder(service, CHANNEL_SERVICE)
            .setSmallIcon(R.drawable.icc_vpn_lock)
            .setContentTitle(service.getString(R.string.vpn_notification_title))
            .setContentText(SingBoxActiveConfig.profileName.orEmpty())
            .setOngoing(true)
            .build()
        // Passes the data-sync foreground type; on recent Android versions this type has to be
        // among those declared for the service in its manifest.
        ServiceCompat.startForeground(service, ID_SERVICE, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
    }

    fun stopForeground(service: Service) {
        // STOP_FOREGROUND_REMOVE also takes the ongoing notice down instead of leaving it in the
        // shade.
        ServiceCompat.stopForeground(service, ServiceCompat.STOP_FOREGROUND_REMOVE)
    }

    /** A system notice for when no screen of the app can show a dialog. */
    fun showAlert(context: Context, title: String, message: String) {
        channel(context, CHANNEL_ALERT, R.string.vpn_channel_alert, NotificationManager.IMPORTANCE_HIGH)
        val notification = NotificationCompat.Builder(context, CHANNEL_ALERT)
            .setSmallIcon(R.drawable.icc_vpn_lock)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .build()
        // If no NotificationManager is returned, the alert is skipped without an error.
        context.getSystemService(NotificationManager::class.java)?.notify(ID_ALERT, notification)
    }

    private fun channel(context: Context, id: String, name: Int, importance: Int) {
        // Channels don't exist before API 26, so older versions post without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // Creating a channel whose id already exists doesn't duplicate it, so calling this before
        // every notification is harmless.
        context.getSystemService(NotificationManager::class.java)
            ?.createNotificationChannel(NotificationChannel(id, context.getString(name), importance))
    }
}
