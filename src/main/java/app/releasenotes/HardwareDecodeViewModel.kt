/*
 * Exposes two read-only LiveData values that are set once when the view model is created. One is
 * whether hardware decoding is enabled, read from PlayerSettings preferences with true as default.
 * The other is the playback engine PlayerSettings returns. Both are set synchronously, so they
 * hold values before anything observes them.
 */
package app.releasenotes

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.PlayerSettings

class HardwareDecodeViewModel(application: Application) : AndroidViewModel(application) {

    private val hardwareDecodeSource = MutableLiveData<Boolean>()
    val hardwareDecode: LiveData<Boolean> = hardwareDecodeSource

    private val themeSource = MutableLiveData<Any>()
    val theme: LiveData<Any> = themeSource

    init {
        val prefs = PlayerSettings.getPreferences(getApplication<Application>())
        hardwareDecodeSource.setValue(prefs.getBoolean("hardware_decode_enabled", true))

        themeSource.setValue(PlayerSettings.getPlaybackEngine(getApplication<Application>()))
    }
}
