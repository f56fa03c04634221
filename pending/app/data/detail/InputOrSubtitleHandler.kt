/*
 * Kind 0 clears a shared flag when a selectable has any input text. The other kind applies a
 * chosen subtitle track in the player, first recording it as a manual choice when a session
 * exists.
 */
package app.data.detail

import androidx.compose.foundation.text.selection.SelectableInfo
import com.melrelio.app.ui.player.ManualSubtitleChoice
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerSubtitleTrack
import kotlin.jvm.internal.Ref

/** Shared callback whose behaviour is selected by [kind]. */
class InputOrSubtitleHandler(
    val kind: Int,
    val target: Any?,
) : Function1<Any, Any?> {

    override fun invoke(p1: Any): Any? { when (kind) {
        // Empty input leaves the flag as it was; the flag is only ever cleared here.
        0 -> { if ((p1 as SelectableInfo).inputText.length > 0) {
                (target as Ref.BooleanRef).element = false
            }
            return Unit }
        else -> { val track = p1 as PlayerSubtitleTrack
            val vm = (target as PlayerActivity).viewModel
            // Without a session no choice is recorded, but the track is still applied below.
            vm.session?.let { s ->
                vm.subtitleChoice = ManualSubtitleChoice(s.source, s.identityFor(track), track)
            }
            vm.applySubtitle(track)
            return Unit }
    } }
}
