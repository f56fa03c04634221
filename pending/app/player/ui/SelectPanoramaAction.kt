/*
 * Closes the dialog, marks panorama as selected on the folder selector when a model is present,
 * publishes the result to panoramaFlow, then clears the pending flag and moves focus to the
 * current requester.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.media.MediaSourceService
import com.melrelio.app.utils.HMLog

class SelectPanoramaAction(
    private val model: MediaSourceService?,
    private val dialogVisible: MutableState<Boolean>,
    private val pendingState: MutableState<Boolean>,
    private val focusRequester: MutableState<FocusRequester>
) : () -> Unit {
    override fun invoke() {
        dialogVisible.setVisibleState(false)
        if (model != null) {
            val folderPanorama = model.folderSelector
            // Saving only on the false-to-true change avoids rewriting the stored value when
            // panorama was already selected.
            if (!folderPanorama.panoramaSelected) {
                folderPanorama.panoramaSelected = true
                folderPanorama.savePanoramaSelected(true)
            }
            val selected = folderPanorama.panoramaSelected || !folderPanorama.panoramaChanged
            folderPanorama.panoramaFlow.value = selected
            HMLog.d("MediaSourceService", "Selected panorama")
        }
        pendingState.value = false
        focusRequester.value.requestFocus()
    }
}
