/*
 * Acts as a no-argument callback whose action depends on kind. With 0, owner is cast to the
 * general settings activity and a single-choice dialog of play button styles opens. With any other
 * value, owner is cast to a media server content fragment and the continue-watching load is
 * retried. A kind that doesn't match owner's type throws ClassCastException at the cast.
 */
package app.releasenotes

import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.analytics.PlayButtonStyle
import app.analytics.PlayButtonStyleStore
import app.mediacontent.RetryContinueWatchingTask
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.launch

class MediaOwner(
    val kind: Int,
    val owner: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = owner as GeneralSettingsActivity
                val options = PlayButtonStyle.entries
                val labels = options.map { activity.getString(it.titleRes) }.toTypedArray()
                // The stored style preselects its row; indexOf gives -1 if it is not among
                // entries, and the dialog then checks no row.
                val current = PlayButtonStyleStore.instance.loadStyle(activity)

                MaterialAlertDialogBuilder(activity)
                    .setTitle(R.string.settings_play_button_style)
                    .setSingleChoiceItems(
                        labels,
                        options.indexOf(current),
                        ArtworkComposables(activity, options),
                    )
                    .setNegativeButton_2(R.string.cancel)
                    .show()
            }

            else -> {
                val viewModel = (owner as MediaServerContentFragment).getViewModel()
                HMLog.d("MediaServerContentViewModel", "Retry loading continue watching")
                // Launched in viewModelScope, so the retry is cancelled once the view model is
                // cleared.
                viewModel.viewModelScope.launch(block = RetryContinueWatchingTask(viewModel, null))
            }
        }
    }
}
