/*
 * Opens the language choice for the primary or the secondary subtitle track. "auto" leads the ISO
 * codes, which are sorted by their shown names; the secondary track offers no "auto". The chosen
 * code is saved by LanguageSelectListener, which then runs the refresh callback.
 */
package app.settings.actions

import app.support.SupportUtils
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.player.LanguageNameComparator
import java.util.Locale

class SettingClickListener(
    private val activity: PlayerSettingsActivity,
    private val titleRes: Int,
    private val selectedCode: String,
    private val secondary: Boolean,
    private val callback: RefreshCallback,
) : () -> Unit {
    override fun invoke() {
        val codes = ArrayList((listOf("auto") + Locale.getISOLanguages().sortedWith(LanguageNameComparator(activity))).filter { !secondary || it != "auto" })
        // Labels and codes share positions, so the dialog index maps back to a code; -1 checks none.
        val labels = ArrayList<String?>(codes.map { SupportUtils.getLanguageName(activity, it) })
        SupportUtils.showChoiceDialog(activity, titleRes, labels, codes.indexOf(selectedCode), LanguageSelectListener(activity, codes, secondary, callback))
    }
}
