package com.melrelio.app.ui.home.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.shared.CacheSizeCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val _syncEnabled = MutableLiveData<Boolean>()
    /**
     * Only debugMode and version are exposed. The other toggles are held privately and are changed
     * only by resetToggles.
     */
    private val syncEnabled: LiveData<Boolean> = _syncEnabled

    private val _notificationsEnabled = MutableLiveData<Boolean>()
    private val notificationsEnabled: LiveData<Boolean> = _notificationsEnabled

    private val _wifiOnly = MutableLiveData<Boolean>()
    private val wifiOnly: LiveData<Boolean> = _wifiOnly

    private val _autoPlay = MutableLiveData<Boolean>()
    private val autoPlay: LiveData<Boolean> = _autoPlay

    private val _subtitlesEnabled = MutableLiveData<Boolean>()
    private val subtitlesEnabled: LiveData<Boolean> = _subtitlesEnabled

    private val _darkMode = MutableLiveData<Boolean>()
    private val darkMode: LiveData<Boolean> = _darkMode

    private val _hwAccel = MutableLiveData<Boolean>()
    private val hwAccel: LiveData<Boolean> = _hwAccel

    private val _downloadOnWifi = MutableLiveData<Boolean>()
    private val downloadOnWifi: LiveData<Boolean> = _downloadOnWifi

    private val _scanOnStart = MutableLiveData<Boolean>()
    private val scanOnStart: LiveData<Boolean> = _scanOnStart

    private val _backgroundPlay = MutableLiveData<Boolean>()
    private val backgroundPlay: LiveData<Boolean> = _backgroundPlay

    private val _pipEnabled = MutableLiveData<Boolean>()
    private val pipEnabled: LiveData<Boolean> = _pipEnabled

    private val _gestureControl = MutableLiveData<Boolean>()
    private val gestureControl: LiveData<Boolean> = _gestureControl

    private val _debugMode = MutableLiveData<Boolean>()
    val debugMode: LiveData<Boolean> = _debugMode

    private val _version = MutableLiveData<String>()
    val version: LiveData<String> = _version

    /** Combined size of the cache folders, as text such as "5.00M"; posted by CacheSizeCalculator. */
    val cacheSize = MutableLiveData<String>()

    /** Raised by the storage screen's clear row; the screen asks for confirmation, then resetToggles lowers it. */
    val clearRequested = MutableLiveData<Boolean>()

    /** Raised to open media source management; lowered by onMediaManagementOpened once it is open. */
    val mediaManagementRequested = MutableLiveData<Boolean>()

    fun onMediaManagementOpened() {
        mediaManagementRequested.value = false
    }

    /** Raised to open the feedback screen; lowered by onNavigated once it is open. */
    val feedbackRequested = MutableLiveData<Boolean>()

    fun onNavigated() {
        feedbackRequested.value = false
    }

    init {
        loadVersion()
    }

    private fun loadVersion() {
        // This runs on the IO dispatcher, so results must go through postValue. Setting value off
        // the main thread throws.
        viewModelScope.launch(Dispatchers.IO) {
            val app = getApplication<Application>()
            // A missing package or version name shows as "Unknown".
            _version.postValue(runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }.getOrNull() ?: "Unknown")
        }
    }

    fun clearCache() {
        viewModelScope.launch(Dispatchers.IO) {
            val app = getApplication<Application>()
            app.cacheDir.deleteRecursively()
            app.externalCacheDir?.deleteRecursively()
            // The size shown next to the cache is measured again, so it drops at once.
            CacheSizeCalculator(this@SettingsViewModel).calculate()
            // This launches a separate coroutine in viewModelScope rather than reading the version
            // inline after the cache clear.
            loadVersion() // 清理后重新加载版本
        }
    }

    /**
     * This changes only in-memory values and writes nothing to storage. It uses setValue, so it
     * must be called on the main thread.
     */
    fun resetToggles() {
        _syncEnabled.value = false
        _notificationsEnabled.value = false
        _wifiOnly.value = false
        _autoPlay.value = false
        _subtitlesEnabled.value = false
        _darkMode.value = false
        _hwAccel.value = false
        _downloadOnWifi.value = false
        _scanOnStart.value = false
        _backgroundPlay.value = false
        _pipEnabled.value = false
        _gestureControl.value = false
        _debugMode.value = false
        clearRequested.value = false
    }

    /** Measures the cache folders again; the result arrives through cacheSize. */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) { CacheSizeCalculator(this@SettingsViewModel).calculate() }
    }

    /**
     * There is no matching disable. Only resetToggles sets debugMode back to false.
     */
    fun enableDebugMode() {
        _debugMode.value = true
    }
}
