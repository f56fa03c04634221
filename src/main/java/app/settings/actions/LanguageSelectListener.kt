/*
 * Saves the language at the chosen index under "secondary_language" or "language", depending on
 * secondary, then calls the callback.
 */
package app.settings.actions

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.SubtitleSettings

internal class LanguageSelectListener(
    private val activity: PlayerSettingsActivity,
    private val languages: ArrayList<String>,
    private val secondary: Boolean,
    private val onSelected: () -> Unit
) : Function1<Int, Unit> {
    override fun invoke(
        which: Int
    ): Unit {
        // which must be a valid index into languages, or get throws IndexOutOfBoundsException.
        val language: String = languages.get(which)
        SubtitleSettings.getSubtitlePreferences(activity).edit()
            .putString(if (secondary) "secondary_language" else "language", language)
            .apply()
        // The callback runs only after the new value has been written to the editor.
        onSelected.invoke()
    }
}
