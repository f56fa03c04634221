/*
 * Logs a debug line, then asks the activity's view model to reload, passing true.
 */
package app.media3

import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog

class RefreshMediaAction(val activity: MediaVideoListActivity) : Function0<Unit> {

    override fun invoke(): Unit {
        val viewModel = activity.viewModel
        HMLog.d("MediaVideoListViewModel", "Refreshing media")
        viewModel.reload(true)
    }

}
