/*
 * Holds the video settings screen's state as LiveData, with both values filled once in init from
 * PlaybackSpeedPrefs.
 */
package app.debug

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.PlaybackSpeedPrefs

class VideoSettingsViewModel(
    application: Application,
) : AndroidViewModel(application) {

    private val _hardwareDecodeEnabled = MutableLiveData<Boolean>()
    val hardwareDecodeEnabled: LiveData<Boolean> = _hardwareDecodeEnabled

    private val _items = MutableLiveData<List<SettingsItem>>()
    val items: LiveData<List<SettingsItem>> = _items

    init {
        val context = application
        // A missing hardware_decode_enabled key reads as true. Both values are set synchronously
        // during construction, so observers receive them as soon as they subscribe.
        _hardwareDecodeEnabled.value = PlaybackSpeedPrefs.preferences(context)
            .getBoolean("hardware_decode_enabled", true)
        
        _items.value = PlaybackSpeedPrefs.loadItems(application)
    }
}
