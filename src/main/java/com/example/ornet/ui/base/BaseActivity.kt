/*
 * Base activity that wraps its context in the saved locale, draws edge to edge, asks for
 * notification permission and, after a configured idle time, finishes itself and the activities
 * below it with the same affinity. One runnable on the main-thread handler acts as the idle timer:
 * resume and every user interaction reschedule it, and pause removes it.
 */
package com.example.ornet.ui.base

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import com.example.ornet.common.ext.isNotificationPermissionGranted
import com.example.ornet.common.torconnection.TorManager
import com.example.ornet.util.LanguageManager
import com.example.ornet.util.PasscodePreferences
import javax.inject.Inject

open class BaseActivity : Hilt_BaseActivity() {

    @Inject
    lateinit var torManager: TorManager

    /**
     * Final, so subclasses cannot override it and skip the locale wrapping; the wrapped context
     * becomes the base for resource lookups.
     */
    final override fun attachBaseContext(newBase: Context) {
        val languageCode = LanguageManager.getLanguageCode(newBase)
        val context = LanguageManager.setLocale(newBase, languageCode)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        if (!isNotificationPermissionGranted()) {
            // The launcher is created by a property initializer, which runs during construction
            // and so before onCreate, as registerForActivityResult requires.
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        resetInactivityTimer()
    }

    private val handler = Handler(Looper.getMainLooper())

    // Срабатывает по истечении таймера бездействия
    private val inactivityRunnable = Runnable {
        finishAffinity()
    }

    final override fun onPause() {
        super.onPause()
        handler.removeCallbacks(inactivityRunnable)
    }

    override fun onResume() {
        super.onResume()
        resetInactivityTimer()
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        resetInactivityTimer()
    }

    /**
     * Перезапускает таймер бездействия с длительностью из настроек.
     * Вызывайте этот метод, чтобы продлить время до автоматического выхода.
     */
    fun resetInactivityTimer() {
        // Removing first keeps at most one pending runnable, so each call restarts the countdown
        // instead of adding a second one.
        handler.removeCallbacks(inactivityRunnable)
        val timeout = when (PasscodePreferences.inactivityCheckedIndex) {
            1 -> 3 // 3 минуты
            2 -> 5 // 5 минут
            3 -> 7 // 7 минут
            else -> 0 // Таймер отключён
        }
        if (timeout > 0) {
            // Index 2 gives 5 minutes, so the delay is 5 * 60 * 1000 = 300000 ms; the Long literal
            // makes the product a Long.
            val delay = timeout * 60 * 1000L
            handler.postDelayed(inactivityRunnable, delay)
        }
    }

    // Результат запроса разрешения на уведомления не обрабатывается
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { _ -> }
}
