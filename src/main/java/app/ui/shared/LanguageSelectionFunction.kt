/*
 * Callback for a language chooser that stores the language at the chosen index under either the
 * secondary or the primary subtitle language key, then runs onChanged.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.SubtitleSettings

internal class LanguageSelectionFunction(
    private val activity: PlayerSettingsActivity,
    private val languages: List<String>,
    private val secondary: Boolean,
    private val onChanged: () -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        // The index must lie within languages, otherwise this throws before anything is stored.
        val language = languages[index]
        SubtitleSettings.getSubtitlePreferences(activity).edit()
            .putString(if (secondary) "secondary_language" else "language", language)
            .apply()
        // onChanged runs only after the edit has been applied.
        onChanged()
    }
}
