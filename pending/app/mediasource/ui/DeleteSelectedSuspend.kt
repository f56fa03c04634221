/*
 * Finishes a save once the activity's source list contains the saved source: it refreshes that
 * source through the media source service, shows a toast and resets the Plex view model.
 */
package app.mediasource.ui

import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.res.FeedbackUtils
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.CoroutineScope

internal class DeleteSelectedSuspend(private val state: MutableState<TVPlexSelectionState>, private val activity: MediaSourceManageActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sourceAdded = state.value.result
        // With no save result in the selection state, nothing happens.
        if (sourceAdded != null) {
            val navigationRoutes = activity.sourcesState
            val list = navigationRoutes.value
            // Only act once the saved source (same id and connectConfig) shows up in the list
            if (list.any { it.id == sourceAdded.source.id && it.connectConfig == sourceAdded.source.connectConfig }) {
                activity.mediaSourceService.refreshSource(sourceAdded.source)
                // isNew picks the added toast; otherwise the updated toast is shown.
                Toast.makeText(activity, FeedbackUtils.getLocalizedString(if (sourceAdded.isNew) R.string.toast_success_add else R.string.toast_success_update), Toast.LENGTH_SHORT).show()
                activity.plexViewModel.reset()
                // Only a loading screen state returns to idle; any other state is left unchanged.
                if (activity.sourceState == LoadingSourceState) activity.sourceState = IdleSourceState
            }
        }
    }
}
