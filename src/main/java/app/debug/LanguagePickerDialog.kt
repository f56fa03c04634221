/*
 * Saves the language at the chosen index as the primary or secondary subtitle language, then
 * notifies the caller.
 */
package app.debug

import androidx.core.content.edit
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.SubtitleSettings

class LanguagePickerDialog(
    private val activity: PlayerSettingsActivity,
    private val languages: ArrayList<String>,
    private val secondary: Boolean,
    private val onChanged: () -> Unit
) : (Int) -> Unit {

    override fun invoke(which: Int) {
        val selected = languages[which]
        val prefs = SubtitleSettings.getSubtitlePreferences(activity)
        prefs.edit {
            // The secondary flag decides which key is written; the other key is left unchanged.
            putString(if (secondary) "secondary_language" else "language", selected)
        }
        onChanged()
    }
}
