/*
 * Makes the given card the selection, clears any shown error, then reloads its source title on the
 * activity's lifecycle scope, which is cancelled with the activity.
 */
package app.mediasource.ui

import androidx.lifecycle.lifecycleScope
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlinx.coroutines.launch

class ResetSourceAction(
    private val activity: MediaSourceManageActivity,
    private val item: MediaServerCardState,
) : () -> Unit {
    override fun invoke() {
        activity.selectedCard.value = item
        activity.errorState.value = null
        activity.lifecycleScope.launch {
            LoadSourceTitleLambda(activity, item).run()
        }
    }
}
