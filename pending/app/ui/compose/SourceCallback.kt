/*
 * Acts as one callback whose action is picked by kind. Kind 0 sets item as the content description
 * of a semantics receiver. Kind 1 posts a danmu UI state to the player view model. Any other kind,
 * when passed true, shows a single-choice language dialog and then clears the view model's request
 * flag.
 */
package app.ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.debug.LanguageClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import com.melrelio.app.ui.player.PlayerViewModel
import com.melrelio.app.ui.player.danmu.DanmuUiState
import app.analytics.AppLanguage

class SourceCallback(
    val kind: Int,
    val item: Any,
): (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> (p1 as SemanticsPropertyReceiver).contentDescription = item as String
            1 -> (item as PlayerViewModel).danmuState.postValue(p1 as DanmuUiState)
            else -> if (p1 as Boolean) {
                val settings = item as GeneralSettingsActivity
                val languages = AppLanguage.values().toList()
                // Labels are built in enum order, so position i in labels matches languages[i] for
                // the click listener.
                val labels = languages.map { settings.getString(it.labelRes)}.toTypedArray()
                // A null language counts as AUTO; if the value is not in the list, indexOf gives
                // -1 and no item is preselected.
                val selected = languages.indexOf(settings.viewModel.language.value ?: AppLanguage.AUTO)
                MaterialAlertDialogBuilder(settings).setTitle(settings.getString(2131886759)).setSingleChoiceItems(labels, selected, LanguageClickListener(languages, settings)).setNegativeButton(settings.getString(2131886419), null).show()
                // The request flag is cleared right after the dialog is shown; a false input skips
                // this branch entirely.
                settings.viewModel.showLanguageDialog.value = false
            }
        }
    }
}
