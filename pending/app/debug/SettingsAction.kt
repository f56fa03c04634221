/*
 * Runs one of two settings actions chosen by kind. Kind 0 opens a single-choice dialog of
 * AppLanguage2 entries under the play button style title, and any other value retries the continue
 * watching load for a media server fragment. target must match the kind, because each branch casts
 * it and a mismatch throws ClassCastException.
 */
package app.debug

import androidx.lifecycle.viewModelScope
import app.analytics.AppLanguage2
import app.analytics.PlayButtonStyleHolder
import app.mediaserver.ui.ContinueWatchingLoader
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

class SettingsAction(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = target as GeneralSettingsActivity
                val options = AppLanguage2.entries
                // labels keep the order of options, so the index PlayButtonStyleDialogListener
                // receives maps straight back to an entry.
                val labels = options.map { activity.getString(it.label) }.toTypedArray()
                MaterialAlertDialogBuilder(activity).apply {
                    setTitle(R.string.player_play_button_style)
                    // If the current style is not among options, indexOf yields -1 and no item
                    // starts checked.
                    setSingleChoiceItems(
                        labels,
                        options.indexOf(PlayButtonStyleHolder.current(activity)),
                        PlayButtonStyleDialogListener(activity, options),
                    )
                    setNegativeButton(R.string.cancel, null)
                    show()
                }
            }
            else -> {
                val fragment = target as MediaServerContentFragment
                val viewModel = fragment.viewModel
                HMLog.d("MediaServerContentViewModel", "Retry loading continue watching")
                // Launched in the view model's scope, so the load outlives this call and is
                // cancelled with the view model.
                viewModel.viewModelScope.launch {
                    ContinueWatchingLoader(viewModel).load()
                }
            }
        }
    }
}
