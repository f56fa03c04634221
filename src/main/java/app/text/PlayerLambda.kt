/*
 * Provides three one-argument callbacks chosen by kind over a captured target. Kind 0 applies the
 * target node's semantics to a fresh configuration, runs its GetTextLayoutResult action on the
 * given list and returns what the action returns. Kind 1 logs an episode click in PlayerActivity
 * and plays that episode. Any other kind writes a layout node's vertical offset within its parent
 * into a MutableFloatState.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.text

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import app.data.model.Episode
import com.melrelio.app.ui.player.PlayerActivity

class PlayerLambda(val kind: Int, val target: Any?) : (Any?) -> Any? {
  override fun invoke(value: Any?): Any? {
    val captured = target
    when (kind) {
      // The !! assertion throws if applySemantics leaves the GetTextLayoutResult action unset.
      0 -> return androidx.compose.ui.semantics.SemanticsConfiguration().also { c -> with(
        captured as CoreTextFieldSemanticsModifierNode) { c.applySemantics() } }[androidx.compose.ui.semantics.SemanticsActions.GetTextLayoutResult].action!!(
        value as MutableList<androidx.compose.ui.text.TextLayoutResult>
      )
      1 -> {
        val episode = value as Episode
        val viewModel = (captured as PlayerActivity).viewModel
        viewModel.analytics.trackAction("episodes")
        val media = viewModel.mediaItem
        // Selection needs a current media item and an episode in the current list; otherwise the
        // click is only logged.
        if (media != null) {
          val list = viewModel.episodes
          // The match uses contains, so the clicked episode must equal an entry of the current
          // list.
          if (list != null && list.contains(episode)) {
            viewModel.playEpisode(media, episode, list)
          }
        }
        return Unit
      }
      else -> {
        val coordinates = value as LayoutCoordinates
        val parent = coordinates.parentLayoutCoordinates
        // Vertical offset of this node within its parent, or 0 without a parent
        val position = parent?.localPositionOf(coordinates, Offset.Zero) ?: Offset.Zero
        (captured as MutableFloatState).floatValue = position.y
        return Unit
      }
    }
  }
}
