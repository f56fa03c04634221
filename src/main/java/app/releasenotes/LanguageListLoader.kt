/*
 * When invoked, builds the list of language codes, maps them to display names and shows a
 * single-choice dialog with the current language preselected. LanguageSelectListener handles the
 * pick using the same code list.
 */
package app.releasenotes

import app.analytics.SettingsHelper.getLanguageDisplayName
import app.analytics.SettingsHelper.showChoiceDialog
import app.settings.actions.LanguageSelectListener
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.LanguageNameComparator
import java.util.Locale

internal class LanguageListLoader(
    private val activity: PlayerSettingsActivity,
    private val titleRes: Int,
    private val currentLanguage: String,
    private val excludeAuto: Boolean,
    private val onSelected: SubtitleCallback
) : Function0<Unit> {

    override fun invoke() {
        // "auto" first, then all ISO languages; "auto" is dropped when excluded
        val languages = ArrayList(buildList {
            add("auto")
            addAll(Locale.getISOLanguages().sortedWith(LanguageNameComparator(activity)))
        }.filter { !excludeAuto || it != "auto" })

        val displayNames = languages.mapTo(ArrayList()) { getLanguageDisplayName(activity, it) }
        // This is -1 when the current language is not in the list, for example "auto" while it is
        // excluded.
        val currentIndex = languages.indexOf(currentLanguage)
        // Indices chosen in the dialog map to codes in this same list, so displayNames must stay
        // in the same order.
        val selectListener = LanguageSelectListener(activity, languages, excludeAuto, onSelected)

        showChoiceDialog(activity, titleRes, displayNames, currentIndex, selectListener)
    }
}
