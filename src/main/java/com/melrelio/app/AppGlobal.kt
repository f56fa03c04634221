/*
 * Application entry point that sets up process-wide services in a fixed order during onCreate.
 * Logging is wired first, so every later step can log through HMLog into the diagnostics file
 * store. The distribution channel is loaded into ChannelInfo before identifyAnalytics, which reads
 * it through ChannelInfo.buildChannelMap. Player plugin updates and pending library scans start
 * only in the main process. The companion exposes the application as a context once onCreate has
 * stored it.
 */
package com.melrelio.app

import app.actions.SentryConfig
import app.analytics.ActivityTracker
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.analytics.AppearanceMode
import app.analytics.ChannelInfo
import app.analytics.CrashLogHandler
import app.analytics.FileLogExecutor
import app.analytics.FileLogger
import app.analytics.LanguageManager
import app.analytics.LogSubmitter
import app.analytics.SentryHolder
import app.analytics.SettingsHelper
import app.network.PlayerPluginAdapter
import app.util.Analytics as AnalyticsConfig
import app.library.scan.LibraryScanRepository
import app.storage.ExternalStorageManager
import app.library.scan.PendingScanResumer

import com.amplitude.core.events.Identify
import com.melrelio.app.ui.player.PlayerPluginStrings
import com.melrelio.app.ui.player.plugins.PlayerPlugins
import com.melrelio.app.utils.HMLog

import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.performance.AppStartMetrics

import android.app.ActivityManager
import android.app.Application
import android.app.LocaleManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.util.AtomicFile

import androidx.appcompat.app.AppCompatDelegate

import java.io.File
import java.io.FileNotFoundException

import kotlinx.coroutines.launch

class AppGlobal : Application(), androidx.work.Configuration.Provider {
    // WorkManager starts on first use with this configuration (the library scan's worker); the manifest merge leaves
    // out work-runtime's startup initializer.
    override val workManagerConfiguration: androidx.work.Configuration
        get() = androidx.work.Configuration.Builder().build()

    override fun onCreate() {
        // Together with onApplicationPostCreate at the end, this brackets the whole of onCreate
        // for Sentry's app-start timing, so it comes before super.onCreate.
        AppStartMetrics.onApplicationCreate(this)
        super.onCreate()
        // Stored before any other setup, so code run later in onCreate can read AppGlobal.context;
        // reading it before this point throws, because the property is lateinit.
        instance = this
        // Diagnostics go under noBackupFilesDir, which Android leaves out of automatic backups.
        FileLogExecutor.store = FileLogger(File(noBackupFilesDir, "diagnostics"))
        // From here on, HMLog output goes to LogSubmitter instead of logcat.
        HMLog.logcatEnabled = false
        HMLog.sink = LogSubmitter
        HMLog.i("App", "Started mobile 1.1.35 (65)")
        // The platform's current handler is passed to CrashLogHandler so it is not lost when
        // replaced.
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashLogHandler(defaultHandler))
        PlayerPluginStrings.host = PlayerPluginAdapter(this)
        // Must run before identifyAnalytics, which copies ChannelInfo's map into the analytics
        // identity.
        loadDistributionChannel()
        registerActivityLifecycleCallbacks(ActivityTracker())
        applyAppearanceMode()
        SentryAndroid.init(this, AndroidLogger(), SentryConfig())
        applyAppLanguage()
        identifyAnalytics()
        applyFirebaseUserProperties(AnalyticsConfig.channelProperties())
        Analytics.track(AnalyticsEvent.START_UP)
        Analytics.track(AnalyticsEvent.ANALYTICS_APP_STARTED, emptyMap(), emptyMap())
        // Removable volumes are watched from the start, so a mounted one is saved as a source before any screen asks.
        ExternalStorageManager.getInstance(this)
        // Application.onCreate runs once in every process of the app, so the work in this block is
        // kept to the process named after the package.
        if (isMainProcess()) {
            PlayerPlugins.startUpdates(this)
            val repository = LibraryScanRepository.get(this)
            // PendingScanResumer is the coroutine body, and it runs in the repository's own scope
            // rather than one tied to this object.
            repository.scope.launch(block = PendingScanResumer(repository))
        }
        AppStartMetrics.onApplicationPostCreate(this)
    }

    // Resolves the install attribution and persists the channel when it changed.
    private fun loadDistributionChannel() {
        // Locking on ChannelInfo makes the read, compare, write and publish one step for
        // any code that locks the same object.
        synchronized(ChannelInfo.INSTANCE) {
            try {
                val file = AtomicFile(File(noBackupFilesDir, "distribution-channel"))
                // A missing file means no channel has been stored yet, so this yields null; any
                // other read error falls through to the outer catch.
                val storedChannel = try {
                    String(file.readFully(), Charsets.UTF_8)
                } catch (e: FileNotFoundException) {
                    null
                }
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                val attribution = SettingsHelper.resolveAttribution(
                    packageInfo.firstInstallTime,
                    packageInfo.lastUpdateTime,
                    storedChannel,
                )
                // On a first run storedChannel is null, so it differs from any channel and the
                // file is written.
                if (storedChannel != attribution.installChannel) {
                    val stream = file.startWrite()
                    try {
                        stream.write(attribution.installChannel.toByteArray(Charsets.UTF_8))
                        file.finishWrite(stream)
                    } catch (e: Exception) {
                        // failWrite drops the partial write so the old contents survive; the
                        // rethrow sends control to the outer catch, so ChannelInfo.channel is not
                        // set.
                        file.failWrite(stream)
                        throw e
                    }
                }
                // ChannelInfo is updated only after the stored value and the attribution agree on
                // disk.
                ChannelInfo.channel = attribution
            } catch (e: Exception) {
                HMLog.w("HMDistributionChannel", "Install attribution unavailable")
            }
        }
    }

    private fun applyAppearanceMode() {
        val prefs = getSharedPreferences("appearance_preferences", Context.MODE_PRIVATE)
        val stored = prefs.getString("appearance_mode", "automatic")
        // A missing or unknown stored key finds no entry, so the mode falls back to AUTOMATIC; for
        // example, "foo" gives null and then AUTOMATIC.
        val mode = AppearanceMode.entries.firstOrNull { it.key == stored }
        AppCompatDelegate.setDefaultNightMode((mode ?: AppearanceMode.AUTOMATIC).nightMode)
    }

    private fun applyAppLanguage() {
        // From Android 13 on, the system keeps per-app locales itself, so the stored preference
        // only needs copying over once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val prefs = getSharedPreferences("language_preferences", Context.MODE_PRIVATE)
            // Once the flag is set, the system's per-app locale setting is left in charge on every
            // later start.
            if (prefs.getBoolean("system_locale_migrated", false)) return
            // A non-empty list means the user already picked an app language in system settings,
            // and that choice is kept over the stored preference.
            val hasOverride = !getSystemService(LocaleManager::class.java)!!.applicationLocales.isEmpty()
            if (!hasOverride) LanguageManager.applyLanguage(this, LanguageManager.readLanguagePreference(this))
            // The flag is set whether or not the stored language was applied.
            prefs.edit().putBoolean("system_locale_migrated", true).apply()
        } else {
            // Below Android 13 the stored language is applied again on every start.
            LanguageManager.applyLanguage(this, LanguageManager.readLanguagePreference(this))
        }
    }

    private fun identifyAnalytics() {
        // When the client is null, no identity properties are sent at all.
        SentryHolder.instance.client?.apply {
            val identify = Identify()
            identify.set("platform", SentryHolder.getPlatformName())
            identify.set("version_name", "1.1.35")
            identify.set("version_code", "65")
            // trim removes a stray edge space when the manufacturer or model is blank.
            identify.set("device_model", (Build.MANUFACTURER + " " + Build.MODEL).trim())
            for ((key, value) in ChannelInfo.buildChannelMap()) {
                identify.set(key, value)
            }
            identify(identify)
        }
    }

    private fun applyFirebaseUserProperties(props: Map<String, String>) {
        // The platform is put first, so a props entry keyed "app_platform" would overwrite it in
        // the defaults bundle.
        val defaults = Bundle().apply {
            putString("app_platform", SentryHolder.getPlatformName())
            props.forEach { (k, v) -> putString(k, v) }
        }
        // With no Firebase instance, every call in this method does nothing.
        AnalyticsConfig.firebaseAnalytics?.setDefaultEventParameters(defaults)
        AnalyticsConfig.firebaseAnalytics?.setUserProperty("app_platform", SentryHolder.getPlatformName())
        props.forEach { (k, v) -> AnalyticsConfig.firebaseAnalytics?.setUserProperty(k, v) }
    }

    private fun isMainProcess(): Boolean {
        // API 28 and later report the process name directly; older versions look up this pid among
        // the running processes.
        val current = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            getSystemService(ActivityManager::class.java)?.runningAppProcesses
                ?.firstOrNull { it.pid == Process.myPid() }?.processName
        }
        // A null name, from a failed lookup, compares unequal, so main-process-only work is
        // skipped.
        return current == packageName
    }

    companion object {
        /**
         * Assigned only from onCreate, since the setter is private to this class.
         */
        lateinit var instance: AppGlobal
            private set

        /** The application, as the context for work that outlives any screen. */
        val context: Context get() = instance
    }
}
