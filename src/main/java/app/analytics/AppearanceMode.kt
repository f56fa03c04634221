package app.analytics

import androidx.appcompat.app.AppCompatDelegate
import com.melrelio.app.R

/** The light/dark appearance chosen in the settings; [key] is saved as "appearance_mode". */
enum class AppearanceMode(val key: String, val labelRes: Int, val nightMode: Int) {
    AUTOMATIC("automatic", R.string.appearance_automatic, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    LIGHT("light", R.string.appearance_light, AppCompatDelegate.MODE_NIGHT_NO),
    DARK("dark", R.string.appearance_dark, AppCompatDelegate.MODE_NIGHT_YES);

    val titleRes: Int get() = labelRes

    companion object {
        val all: List<AppearanceMode> get() = entries
    }
}
