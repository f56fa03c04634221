/*
 * Runs one of two actions on an activity, chosen by kind. Kind 0 opens a playback engine picker on
 * a PlayerSettingsActivity. Any other value reloads the current channel of an IptvPlayerActivity
 * and restarts its hide timer. The activity must match the kind, or the cast throws.
 */
package app.debug

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.util.PlaybackEngine
import app.iptv.ui.loadItem
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.PlayerSettingsActivity
import com.melrelio.app.ui.iptv.IptvPlayerActivity
import kotlinx.coroutines.launch

class ActivityAction(private val kind: Int, private val activity: AppCompatActivity) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                val settings = activity as PlayerSettingsActivity
                val options = PlaybackEngine.entries.toTypedArray()
                val labels = options.map { it.displayName }.toTypedArray()
                // A null engine falls back to EXO, and coerceAtLeast(0) turns a missing entry's -1
                // into the first option.
                val selected = options.indexOf(settings.viewModel.playbackEngine.value ?: PlaybackEngine.EXO).coerceAtLeast(0)
                TvAlertDialogBuilder(settings, R.style.AlertDialogTheme, 0).apply {
                    setTitle(R.string.app_default_player)
                    // EngineChoiceListener gets the same options array, so the clicked index picks
                    // the matching engine.
                    setSingleChoiceItems(labels, selected, EngineChoiceListener(settings, options))
                    setNegativeButton(R.string.cancel, null)
                    show()
                }
            }
            else -> {
                val iptv = activity as IptvPlayerActivity
                val current = iptv.findCurrentChannel()
                if (current != null) {
                    iptv.lifecycleScope.launch { loadItem(iptv, current) }
                }
                // Runs even when no current channel is found.
                iptv.restartHideTimer()
            }
        }
    }
}
