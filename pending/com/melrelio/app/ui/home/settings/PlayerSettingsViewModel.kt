package com.melrelio.app.ui.home.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import h4.HwDecodeSupport

class PlayerSettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val _enabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> = _enabled

    private val _engine = MutableLiveData<HwDecodeSupport.Engine>()
    val engine: LiveData<HwDecodeSupport.Engine> = _engine

    init {
        loadSettings()
    }

    /**
     * Both values are read synchronously at construction, so they are set before any observer
     * attaches.
     */
    private fun loadSettings() {
        _enabled.value = HwDecodeSupport.readEnabled(getApplication())
        _engine.value = HwDecodeSupport.readEngine(getApplication())
    }

    fun setEngine(engine: HwDecodeSupport.Engine) {
        // The choice is persisted first, so the LiveData never shows an engine that is not stored.
        HwDecodeSupport.writeEngine(getApplication(), engine)
        _engine.value = engine
    }

    fun toggleEnabled() {
        // An unset value counts as enabled, so the first toggle stores false.
        val newValue = !(_enabled.value ?: true)
        HwDecodeSupport.writeEnabled(getApplication(), newValue)
        _enabled.value = newValue
    }
}
