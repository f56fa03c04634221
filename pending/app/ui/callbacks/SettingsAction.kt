/*
 * Handles one-argument callbacks by kind. Kind 0 clears a shared BooleanRef when a selectable has
 * text, and kind 1 applies a chosen subtitle track in PlayerActivity. Other kinds react to a
 * language toggle in GeneralSettingsActivity by showing a language picker. Every kind returns
 * Unit.
 */
package app.ui.callbacks

import androidx.compose.foundation.text.selection.SelectableInfo
import app.analytics.AppLanguage
import app.releasenotes.LanguageSelectListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import com.melrelio.app.ui.player.PendingSubtitleChoice
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerSubtitleTrack
import kotlin.jvm.internal.Ref

class SettingsAction(
    val kind: Int,
    val target: Any?
) : ((Any?) -> Any?) {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val info = p as SelectableInfo
                // Empty input text leaves the flag as it was, and any non-empty text sets it to
                // false.
                if (info.inputText.length > 0) {
                    (target as Ref.BooleanRef).element = false
                }
                return Unit
            }

            1 -> {
                val track = p as PlayerSubtitleTrack
                val thisRef = target as PlayerActivity
                val vm = thisRef.viewModel
                val session = vm.session
                // Without a session no pending choice is recorded, but the track is still selected
                // below.
                if (session != null) {
                    vm.pendingSelection = PendingSubtitleChoice(
                        source = session.source,
                        startSeconds = session.resumeSecondsFor(track),
                        track = track
                    )
                }
                vm.selectSubtitle(track)
                return Unit
            }

            else -> {
                val checked = p as Boolean
                val thisRef = target as GeneralSettingsActivity
                val languages = AppLanguage.values().toList()
                // An unchecked value does nothing, and only true opens the dialog.
                if (checked) {
                    val labels =
                        languages.map { thisRef.getString(it.label) }.toTypedArray()
                    val current =
                        thisRef.viewModel.selectedLanguage.value ?: AppLanguage.AUTO
                    // Labels and the listener both use the languages list, so a checked position
                    // maps straight back to an AppLanguage. A missing saved value falls back to
                    // AUTO first.
                    val checkedIndex = languages.indexOf(current)
                    MaterialAlertDialogBuilder(thisRef, 0).apply {
                        setTitle(thisRef.getString(R.string.settings_language_dialog_title))
                        setSingleChoiceItems(labels, checkedIndex, LanguageSelectListener(languages, thisRef))
                        setNegativeButton(thisRef.getString(R.string.dialog_close), null)
                    }.show()
                    // The open flag is reset as soon as the dialog is shown, not when it is
                    // dismissed, because show returns without waiting for a choice.
                    thisRef.viewModel.languageDialogOpen.let { holder -> holder.value = false }
                }
                return Unit
            }
        }
    }
}
