package app.util

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The chosen play button style, read once from the settings file and afterwards kept in memory;
 * the settings dialog writes both.
 */
object AppearanceSettingsHolder {
    @Volatile
    var styleLoaded = false
    val currentStyle = MutableStateFlow(AppearanceSetting.PLAY)

    /** The stored style; an unknown or missing key gives the first style. */
    fun current(context: Context): AppearanceSetting {
        if (!styleLoaded) {
            val key = context.applicationContext.getSharedPreferences("melrelio_play_button_style", Context.MODE_PRIVATE)
                .getString("play_button_style", null)
            currentStyle.value = AppearanceSetting.entries.firstOrNull { it.key == key } ?: AppearanceSetting.entries.first()
            styleLoaded = true
        }
        return currentStyle.value
    }
}
