/*
 * Runs one suspend refresh pass: it loads the channel through the ActionCallback only while no
 * info is present yet, then reloads the list.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState
import app.zaldadex.ActionCallback
import app.zaldadex.ChannelRequest
import app.zaldadex.ChannelUiState
import app.zaldadex.ZaldaDexListController

private class RefreshJob(private val stateFlow: MutableState<ChannelUiState>, private val controller: ActionCallback, private val channel: ChannelRequest, private val screenState: ZaldaDexListController) {
    suspend fun run() {
        if (stateFlow.value.info == null) controller.load(channel)
        screenState.reload()
    }
}
