/*
 * Exposes two read-only LiveData values that are read once from PlayerSettings when the model is
 * built. One is the hardware decode flag, which is true when the preference is unset. The other is
 * the playback engine. Nothing here writes them again.
 */
package app.ui.shared

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util.PlayerSettings

class HardwareDecodeViewModel(application: Application) : AndroidViewModel(application) {

    private val _hardwareDecode = MutableLiveData<Boolean>(
        PlayerSettings.getPreferences(getApplication()).getBoolean("hardware_decode_enabled", true))
    val hardwareDecode: LiveData<Boolean> = _hardwareDecode

    private val _decodeSupport = MutableLiveData<Any?>(PlayerSettings.getPlaybackEngine(getApplication()))
    val decodeSupport: LiveData<Any?> = _decodeSupport
}
