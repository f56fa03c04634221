/*
 * Asks the activity's status store to refresh each media folder in the current list, one after
 * another, passing false each time.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState
import com.melrelio.app.data.model.MediaFolder
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.CoroutineScope

class RefreshStatusesLambda(
    private val sourcesState: MutableState<List<MediaFolder>>,
    private val activity: MediaSourceManageActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The list is read once when the loop starts.
        for (source in sourcesState.value) {
            val store = activity.statusStore
            store.refresh(source, false)
        }
    }
}
