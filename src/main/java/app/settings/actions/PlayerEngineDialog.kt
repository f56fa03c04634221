/*
 * Kind 0 shows a single-choice dialog of all player engines on the settings screen with the
 * current engine checked; any other kind closes the IPTV player. The activity must be the type
 * that its kind casts to.
 */
package app.settings.actions

import androidx.appcompat.app.AppCompatActivity

import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import app.ui.widget.TvAlertDialogBuilder

import app.debug.EngineChoiceListener
import app.util.PlaybackEngine

class PlayerEngineDialog(val kind: Int, val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activityCasted = activity as PlayerSettingsActivity
                // Labels follow the enum declaration order, so the listener's index maps straight
                // back into this same array.
                val engines = PlaybackEngine.entries.toTypedArray()
                val labels = engines.map { it.displayName }.toTypedArray()
                // A null selection falls back to EXO for the checked row.
                val idx = engines.indexOf(activityCasted.viewModel.playbackEngine.value ?: PlaybackEngine.EXO).coerceAtLeast(0)
                TvAlertDialogBuilder(activityCasted, R.style.ThemeOverlay_Ember_Dialog, 0)
                    .setTitle(R.string.player_engine)
                    .setSingleChoiceItems(labels, idx, EngineChoiceListener(activityCasted, engines))
                    .setNegativeButton(R.string.dialog_cancel, null)
                    .show()
            }
            else -> {
                val activityCasted = activity as IptvPlayerActivity
                activityCasted.finish()
            }
        }
    }
}
