/*
 * A single callback whose action depends on kind. 0 sets the focus-up requester, 1 opens a remove
 * dialog for a playback record, and any other value copies isFocused into a boolean state.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import app.data.model.MediaItem
import app.media.PlaybackRecord
import app.media3.MediaDialogs
import com.melrelio.app.ui.mediaserver.TVMediaServerContentFragment

class FocusLambda(
    private val kind: Int,
    private val target: Any?,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The value and target are cast to the types each kind expects, so a mismatch throws
        // ClassCastException.
        when (kind) {
            0 -> (value as FocusProperties).up = target as FocusRequester
            1 -> {
                val media = value as PlaybackRecord
                val fragment = target as TVMediaServerContentFragment
                // When removal is confirmed, the dialog's item is cast to MediaItem and passed to
                // the fragment's view model.
                MediaDialogs.showRemoveDialog(fragment.requireContext(), media) { fragment.viewModel.removeFromContinueWatching(it as MediaItem) }
            }
            else -> (target as MutableState<Boolean>).value = (value as FocusState).isFocused
        }
    }
}
