/*
 * Handles a folder pick: it hides the view, hands the folder to the media source service if there
 * is one, unlocks selection and moves focus to the current first-item requester.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

import com.melrelio.app.data.model.MediaFolder
import app.media.MediaSourceService

class ItemSelectedHandler(
    private val mediaSourceService: MediaSourceService?,
    private val visible: MutableState<Boolean>,
    private val selectionLocked: MutableState<Boolean>,
    private val firstItemRequester: MutableState<FocusRequester>,
) : (MediaFolder) -> Unit {
    override fun invoke(item: MediaFolder) {
        MainScreen.setVisibleState(visible, false)
        mediaSourceService?.selectFolder(item)
        // Unlocking happens even when the service is null.
        selectionLocked.value = false
        // The requester is read from the state at call time, so a requester swapped in later is
        // the one that gets focus.
        firstItemRequester.value.requestFocus()
    }
}
