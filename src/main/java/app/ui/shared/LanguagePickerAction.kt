/*
 * Shows a single-choice language dialog. It lists "auto" first, unless excludeAuto is set, and
 * then every ISO language code ordered by LanguageNameComparator. Each entry is labelled with its
 * display name, and the choice goes to a LanguageSelectionFunction built from the same code list.
 */
package app.ui.shared

import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.LanguageNameComparator
import java.util.Locale

internal class LanguagePickerAction(
    private val activity: PlayerSettingsActivity,
    private val titleRes: Int,
    private val selectedLanguage: String,
    private val excludeAuto: Boolean,
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        val languages =
            (
                listOf("auto") +
                    Locale.getISOLanguages().sortedWith(LanguageNameComparator(activity))
            ).filter { code ->
                !excludeAuto || code != "auto"
            }
        val labels = ArrayList(languages.map { code -> languageDisplayName(activity, code) })
        // Yields -1 when the code is absent from the list, for example "auto" with excludeAuto
        // set.
        val selectIndex = languages.indexOf(selectedLanguage)
        val listener = LanguageSelectionFunction(
            activity, languages, excludeAuto, callback,
        )
        showChoiceDialog(activity, titleRes, labels, selectIndex, listener)
    }
}
