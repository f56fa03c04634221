/*
 * Loads the hardware-decoding flag and the playback engine from PlayerSettings when the model is
 * created. Each change is saved to the same preferences with apply() and then published through
 * LiveData.
 */
package com.melrelio.app.ui.home.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.PlaybackEngine
import app.util.PlayerSettings

class PlayerSettingsViewModel(application: Application) : AndroidViewModel(application) {

    private val _enabled = MutableLiveData<Boolean>()
    val enabled: LiveData<Boolean> = _enabled

    private val _engine = MutableLiveData<PlaybackEngine>()
    val engine: LiveData<PlaybackEngine> = _engine

    init {
        loadSettings()
    }

    private fun loadSettings() {
        // The flag defaults to true when it has never been stored.
        _enabled.value = PlayerSettings.getPreferences(getApplication()).getBoolean("hardware_decode_enabled", true)
        _engine.value = PlayerSettings.getPlaybackEngine(getApplication())
    }

    fun setEngine(engine: PlaybackEngine) {
        PlayerSettings.getPreferences(getApplication()).edit().putString("player_engine", engine.key).apply()
        _engine.value = engine
    }

    fun toggleEnabled() {
        // An unset value counts as true, so the first toggle stores false.
        val newValue = !(_enabled.value ?: true)
        PlayerSettings.getPreferences(getApplication()).edit().putBoolean("hardware_decode_enabled", newValue).apply()
        _enabled.value = newValue
    }
}
