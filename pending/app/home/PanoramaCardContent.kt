/*
 * Renders a continue-watching card: it builds remembered open-details and play actions for the
 * item and passes them, with the focus modifier, to MediaItemRow.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.melrelio.app.ui.actor.StateActionRunner

class PanoramaCardContent(
    private val onContinue: NavigationTargets,
    private val onPlay: (HomePanoramaResumeItem) -> Unit,
) {
    @Composable
    operator fun invoke(item: HomePanoramaResumeItem, focusable: Modifier) {
        // Keyed on both inputs, so the action is rebuilt only when the target or the item changes.
        val openDetailsForItem = remember(onContinue, item) { StateActionRunner(1, onContinue, item) }
        val play = remember(onPlay, item) { PlayMediaItem(onPlay, item) }
        MediaItemRow(item, focusable, openDetailsForItem, play)
    }
}
