/*
 * Runs one of four deferred actions chosen by kind, casting target and value to the types that
 * kind expects. Kind 0 launches a SectionFetchLambda for the card's item on the detail activity's
 * lifecycle scope. Kind 1 passes a WorkFilter to a callback. Kind 2 steps the saved subtitle size
 * down. Any other kind passes a MediaEntry to a callback. The result is Unit in every case.
 */
package app.ui.compose

import androidx.lifecycle.lifecycleScope
import app.media.MediaEntry
import com.melrelio.app.ui.actor.WorkFilter
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import com.melrelio.app.ui.player.SubtitleSettingPolicy
import com.melrelio.app.ui.player.SubtitleSettings
import com.melrelio.app.ui.player.SubtitleSettingsDialog
import kotlinx.coroutines.launch

class ServerActionDispatcher(private val kind: Int, private val target: Any, private val value: Any) : () -> Any {
  override fun invoke(): Any {
    when (kind) {
      0     ->
        (target as MediaServerDetailActivity).lifecycleScope.launch(block = SectionFetchLambda(target,
          (value as MediaServerCardState).item))
      1     -> (target as (WorkFilter) -> Unit).invoke(value as WorkFilter)
      // Loads the saved style and saves a copy with its size stepped by -1, then updates the given
      // text views' states from the dialog.
      2     -> {
        val t = target as SubtitleSettingsDialog
        val s = SubtitleSettings.loadSubtitleStyle(t.context)
        SubtitleSettings.saveSubtitleStyle(t.context,
          s.copy(size = SubtitleSettingPolicy.stepSize(s.size, -1)))
        (target as SubtitleSettingsDialog).updateTextViewStates(value as ArrayList<android.widget.TextView>)
      }
      else  -> (target as (MediaEntry) -> Unit).invoke(value as MediaEntry)
    }
    return Unit
  }
}
