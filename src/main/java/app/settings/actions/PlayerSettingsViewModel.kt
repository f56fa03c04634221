/*
 * Loads the hardware decode flag and the playback engine once, when the view model is built. Each
 * value is exposed through a public MutableLiveData that is the same object as its private field.
 */
package app.settings.actions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.PlaybackEngine
import app.util.PlayerSettings

class PlayerSettingsViewModel(application: Application) : AndroidViewModel(application) {
    private val hardwareDecode = MutableLiveData<Boolean>()
    val hardwareDecodeEnabled: MutableLiveData<Boolean> = hardwareDecode

    private val extra = MutableLiveData<PlaybackEngine>()
    val playbackEngine: MutableLiveData<PlaybackEngine> = extra

    init {
        // true is the value used when the key has never been stored.
        hardwareDecode.value = PlayerSettings.getPreferences(application).getBoolean("hardware_decode_enabled", true)
        extra.value = PlayerSettings.getPlaybackEngine(application)
    }
}
