/*
 * Holds four unrelated mapping callbacks picked by caseIndex. Case 0 returns Unit for a
 * TextFieldValue, case 1 resets a PlayerState, case 2 exposes a MediaItem's children as a lazy
 * Sequence, and any other index halves an Int.
 */
package app.data.detail

import androidx.compose.ui.text.input.TextFieldValue
import app.data.model.MediaItem
import com.melrelio.app.ui.player.PlayerState

/** One-argument mapping lambdas, picked by [caseIndex]. */
class MapperFunction(
    val caseIndex: Int
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val textFieldValue = p0 as TextFieldValue
                return Unit
            }
            1 -> {
                val playerState = p0 as PlayerState
                // Only isLoading, playWhenReady and playbackSpeed are carried over. The other
                // arguments are the fixed values false, 0.0, 0.0, true, null and null, and because
                // they are passed by position their meaning depends on the parameter order of
                // copy.
                return playerState.copy(playerState.isLoading, false, playerState.playWhenReady, 0.0, 0.0, true, null, playerState.playbackSpeed, null)
            }
            2 -> {
                val mediaItem = p0 as MediaItem
                return mediaItem.childItems().asSequence()
            }
            else -> return (p0 as Int) / 2
        }
    }
}
