/*
 * Dialog button handler that applies a default-constructed FilterOptions through the activity's
 * view model, then increments the activity's page index state by one, whichever button was
 * pressed.
 */
package app.media3

import android.content.DialogInterface
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog

class ClearFilterClickListener(val activity: MediaVideoListActivity) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = activity.getViewModel()
        HMLog.d("MediaVideoListViewModel", "Clearing filter")
        viewModel.applyFilter(FilterOptions())
        val pageIndexState = activity.getPageIndexState()
        pageIndexState.value = pageIndexState.value + 1
    }

}
