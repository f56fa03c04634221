/*
 * Shows a language choice dialog: auto first, then every ISO language code sorted by
 * LanguageNameComparator, labelled by display name and preselecting selectedCode.
 * LanguagePickerDialog gets the same code list to map the picked index back to a code.
 */
package app.debug

import app.analytics.AppHelpers
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.LanguageNameComparator
import java.util.Locale

class LanguagePickerAction(
    private val activity: PlayerSettingsActivity,
    private val titleRes: Int,
    private val selectedCode: String,
    private val showAuto: Boolean,
    private val callback: PlayerSettingsRefresher,
) : () -> Unit {
    override fun invoke() {
        val isoLanguages = Locale.getISOLanguages()
        val codes = listOf("auto") + isoLanguages.sortedWith(LanguageNameComparator(activity))
        val list = codes.filter { !(showAuto && it == "auto") }
        val names = list.map { AppHelpers.getLanguageDisplayName(activity, it) }
        AppHelpers.showChoiceDialog(
            activity,
            titleRes,
            ArrayList(names),
            list.indexOf(selectedCode),
            LanguagePickerDialog(activity, ArrayList(list), showAuto, callback),
        )
    }
}
