/*
 * Sets up every process of the app: preference stores, loggers, the sing-box runtime and, outside
 * the ":vpn" process, WorkManager. Only the main process also wires billing, AppLifecycleTracker,
 * VPN state observers and itself as a ProcessLifecycleOwner observer. Through that observer,
 * onStart and onStop run when the whole app enters or leaves the foreground, not per activity.
 * They record foreground state, may launch a passcode screen and may wipe tabs. The companion
 * holds process-wide state; AppLifecycleTracker resets splashCreated there.
 */
package com.example.ornet.application

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import androidx.work.WorkManager

import com.example.ornet.BuildConfig
import com.example.ornet.billing.OrNetBillingClient
import com.example.ornet.common.ext.isVpnActive
import com.example.ornet.common.ext.vpnStatusForTorLogging
import com.example.ornet.common.orbot.service.circumvention.Transport
import com.example.ornet.common.singbox.engine.SingBoxRuntime
import com.example.ornet.common.tor.logging.TorConnectionLogger
import com.example.ornet.common.vpn.ipc.ConnectionStatus
import com.example.ornet.common.vpn.ipc.VpnControlClient
import com.example.ornet.common.vpn.logging.VpnConnectionLogCoordinator
import com.example.ornet.common.vpn.logging.VpnConnectionLogger
import com.example.ornet.common.vpn.util.VpnPreferences
import com.example.ornet.domain.repo.local.SettingsRepository
import com.example.ornet.domain.repo.local.TabsRepository
import com.example.ornet.ui.browser.compose.home.screen.trimHomeDecodedImages
import com.example.ornet.ui.authentication.modal.UserResponse
import com.example.ornet.ui.browsertab.activities.passcode.applocked.LockActivity
import com.example.ornet.ui.browsertab.activities.passcode.custompasscode.CustomPasscodeActivity
import com.example.ornet.ui.browsertab.activities.passcode.systempasscode.SystemPasscodeActivity
import com.example.ornet.ui.connecting.enums.ConnectionMode
import com.example.ornet.ui.more.appearance.ThemeMode
import com.example.ornet.util.CrossProcessPrefs
import com.example.ornet.util.GeckoBrowserManager
import com.example.ornet.util.LocalIpLocationPrefsWriter
import com.example.ornet.util.PasscodePreferences
import com.example.ornet.util.SettingsPreference
import com.example.ornet.util.SharedPreferencesHelper
import com.example.ornet.util.ThemeManager
import com.example.ornet.util.UserPreferences
import com.example.ornet.util.UserPrefs
import com.obroria.plib.utils.Constant
import com.obroria.plib.utils.EndpointsValidator
import com.tencent.mmkv.MMKV

import dagger.hilt.android.HiltAndroidApp

import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.brarovio.android.util.Prefs

@HiltAndroidApp
open class OrNetApplication : Hilt_OrNetApplication(), DefaultLifecycleObserver {

    /**
     * Hilt fills these lateinit fields inside super.onCreate, so they must not be read before that
     * call.
     */
    @Inject
    lateinit var appLifecycleTracker: AppLifecycleTracker

    @Inject
    lateinit var localIpLocationPrefsWriter: LocalIpLocationPrefsWriter

    @Inject
    lateinit var settingsRepository: SettingsRepository

    @Inject
    lateinit var tabsRepository: TabsRepository

    // Configuration for the explicit WorkManager initialization in onCreate
    private val workManagerConfiguration: Configuration = Configuration.Builder()
        .setDefaultProcessName("com.ornet.torbrowser:bg")
        .build()

    /**
     * Lazy; the first access is the init() call in the main-process branch of onCreate, so other
     * processes never create the client.
     */
    val billingClientLifecycle: OrNetBillingClient by lazy { OrNetBillingClient.getInstance(this) }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Set before onCreate runs, so the application object is already available to code that
        // runs during startup.
        application = this
    }
    override fun onConfigurationChanged(newConfig: android.content.res.Configuration) {
        super.onConfigurationChanged(newConfig)
        // Any configuration change clears this flag, not only theme changes.
        GeckoBrowserManager.shouldShowConnectionScreen=false
        /// if the theme changed with the phone settings not from the app
        if (
            ThemeManager.getThemeMode(SettingsPreference.getThemeCheckedIndex())==ThemeMode.SYSTEM
        ) {
            // The theme is re-applied only in SYSTEM mode, so a light or dark choice made in the
            // app survives a system theme change.
            ThemeManager.setAppTheme(
                ThemeManager.getThemeMode(SettingsPreference.getThemeCheckedIndex())
            )
        }
    }
    override fun onCreate() {
        // Must come first so the injected fields are set before the main-process branch uses them.
        super<Hilt_OrNetApplication>.onCreate()
        // A failure here is swallowed and startup continues without the state location.
        try {
            //Set up state location
            Transport.stateLocation = cacheDir.path
        } catch (e: Exception) {
            // ignored
        }
        SentryAndroid.init(this) { options: SentryAndroidOptions? ->
            // No project DSN ships with the source, and the SDK refuses the placeholder one by
            // throwing out of onCreate; an empty DSN leaves Sentry off.
            options!!.dsn = ""
            options.setTag("SENTRY", "true")
            options.isDebug = false
            options.setRelease("breeze-vpn" + BuildConfig.VERSION_NAME)
        }
        // appContext is a lateinit assigned only here, so reading it before onCreate throws.
        appContext = applicationContext
        Constant.VERSION="1.10.3"
        Prefs.setContext(applicationContext)

        // Every store is initialized in every process before any read; the UserPrefs and
        // VpnPreferences calls below depend on this order.
        PasscodePreferences.init(this)
        UserPreferences.init(this)
        UserPrefs.init(this, packageName)
        SharedPreferencesHelper.init(this)
        SettingsPreference.init(this)
        com.pixplicity.easyprefs.library.Prefs.Builder()
            .setContext(this)
            .setMode(MODE_PRIVATE)
            .setPrefsName(packageName)
            .setUseDefaultSharedPreference(true)
            .build()
        MMKV.initialize(this)
        VpnConnectionLogCoordinator.init(this)
        val vpnLogger = VpnConnectionLogger
        vpnLogger.bindContext(this)
        // sing-box engine
        SingBoxRuntime.init(this)
        EndpointsValidator.setUp(this)
        // This can be null on older platforms when no running process matches. Null differs from
        // "$packageName:vpn", so WorkManager is still initialized. Null also differs from
        // packageName, so the main-process block is skipped.
        val currentProcessName = currentProcess
        if (currentProcessName != "$packageName:vpn") {
            // Once per process; a test host that starts the application again in the same JVM
            // finds WorkManager already set up.
            if (!WorkManager.isInitialized()) WorkManager.initialize(this, workManagerConfiguration)
        }

        // Only the main process runs this; ":vpn" and any other named process stop after the
        // shared setup above.
        if (currentProcessName == packageName) {
            // Request a geo IP reinstall once after updating to this version
            if (Prefs.getCurrentVersionForUpdate() < 239){
                Prefs.setCurrentVersionForUpdate(239)
                Prefs.setGeoIpReinstallNeeded(true)
            }
            // 0. Seed + Listen billing
            billingClientLifecycle.init()
            CrossProcessPrefs.seedFromSharedPrefsIfEmpty()
            // Registering here means onStart and onStop below fire only in the main process.
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            // 2. Activity lifecycle callbacks
            registerActivityLifecycleCallbacks(appLifecycleTracker)

            // Bind settings to the VPN and Tor connection loggers
            vpnLogger.bindSettingsRepository(settingsRepository)
            TorConnectionLogger.bindSettingsRepository(settingsRepository)
            // Reset the stored VPN state when no VPN is active
            if (!applicationContext.isVpnActive()) {
                // Without an active VPN, a connected flag and VPN mode left over from an earlier
                // run are reset, and the mode falls back to DIRECT.
                VpnPreferences.saveVpnConnected(false)
                if (UserPrefs.getConnectionMode() == ConnectionMode.VPN) {
                    UserPrefs.saveConnectionMode(ConnectionMode.DIRECT)
                }
            }

            // This records the VPN status once, at launch.
            VpnPreferences.saveVpnStateAtLaunch(applicationContext.vpnStatusForTorLogging())
            // The client is initialized before connectionState is observed below.
            VpnControlClient.init(this)
            // Process-wide observers of the VPN connection state
            try {
                VpnControlClient.connectionState.observeForever {
                }
            } catch (e: Throwable) {
                e.message
            }
            // This observer sets the flag to true while connected and clears it otherwise.
            // It stays registered for the life of the process.
            VpnControlClient.connectionState.observeForever {
                val isConnected = (it == ConnectionStatus.CONNECTED)
                val isVpnActive = isVpnActive()
                // Either source counts as connected. For example, a status other than CONNECTED
                // while the system still reports an active VPN saves true.
                if (isConnected || isVpnActive) {
                    VpnPreferences.saveVpnConnected(true)
                } else {
                    VpnPreferences.saveVpnConnected(false)
                }
                vpnLogger.bindContext(this)

            }
            // This runs after the VPN flag has been reset above.
            localIpLocationPrefsWriter.refreshIfVpnOff(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        CrossProcessPrefs.saveAppInForeground(true)
        val pm = PasscodePreferences
        // The prompt needs all four conditions: a passcode type other than -1, lock in background
        // enabled, the user not authorized, and the app not marked as at back.
        if (pm.passcodeType !=-1 && pm.getIsLockInBackgroundEnabled() &&
            !pm.getIsUserAuthorized() && !pm.getIsAppAtBack()
        ) {
            var intent: Intent
            // Type 0 opens the system passcode screen; every other type opens the custom one.
            intent = if (pm.passcodeType ==0) {
                Intent(appContext, SystemPasscodeActivity::class.java)
            } else { // custom
                Intent(appContext, CustomPasscodeActivity::class.java)
            }
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("SHOULD_UNLOCK", true)
            // Nothing is launched when LockActivity already reports the app locked, which avoids
            // stacking a second lock screen.
            if (!LockActivity.isAppLocked()) {
                appContext.startActivity(intent)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        CrossProcessPrefs.saveAppInForeground(false)
        val pm = PasscodePreferences
        if (pm.getIsLockInBackgroundEnabled() && !pm.getIsAppAtBack()) {
            // Clearing authorization here is what makes the next onStart ask for the passcode
            // again.
            pm.isUserAuthorized(false)
        }
        var tabOption = SharedPreferencesHelper.getSelectedTabSecurityOption()
        // This is an exact string match against the stored tab security option.
        if(tabOption == "Forget in background") {
            // The work runs in a new scope on Dispatchers.Default, off the main thread. All tabs
            // are deleted first and a fresh one is created afterwards, in that order.
            CoroutineScope(Dispatchers.Default).launch {
                tabsRepository.deleteAllPrivateAndNormalTabs()
                tabsRepository.createNormalTabButPrivateOnCondition()
            }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onCreate(owner)
    }

    private val currentProcess: String? by lazy {
        // API 28 and later ask the platform directly. Older versions search runningAppProcesses
        // for this pid and yield null when none matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            val activityManager =
                getSystemService(ACTIVITY_SERVICE) as ActivityManager
            activityManager.runningAppProcesses
                ?.firstOrNull { processInfo -> processInfo.pid == Process.myPid() }
                ?.processName
        }
    }
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // TRIM_MEMORY_BACKGROUND is 40, so MODERATE (60) and COMPLETE (80) also trim, while
        // UI_HIDDEN (20) does not.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
            trimHomeDecodedImages()
        }
    }
    companion object {
        var userId:String =""
        /** The signed-in user's details as the splash last loaded them. */
        var user: UserResponse? = null
        lateinit var application: OrNetApplication
        /**
         * AppLifecycleTracker resets this to false when the last task goes or while the VPN is
         * connected.
         */
        var splashCreated = false
        @SuppressLint("StaticFieldLeak")
        lateinit var appContext: Context
    }
}
