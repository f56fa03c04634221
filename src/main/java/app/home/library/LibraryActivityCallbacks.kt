/*
 * Handles a source picker's activity result and pull-to-refresh for the hosting activity.
 */
package app.home.library

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog

/** Verarbeitet SourceList-Auswahl und Pull-to-Refresh. */
internal class LibraryActivityCallbacks(
    private val activity: AppCompatActivity
) : ActivityResultCallback<ActivityResult>,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onActivityResult(result: ActivityResult) {
        // A result without a source id is ignored, whatever its result code.
        val sourceId = result.data?.getStringExtra("external_source_id") ?: return
        if (result.resultCode == Activity.RESULT_OK) {
            // Passes the chosen id back under result_source_id, the same key
            // SourceSelectionHandler returns, then closes the picker; the activity must be a
            // LibrarySourcePickerActivity.
            with(activity as LibrarySourcePickerActivity) {
                setResult(Activity.RESULT_OK, Intent().putExtra("result_source_id", sourceId))
                finish()
            }
        }
    }

    override fun onRefresh() {
        // The host must be a MediaVideoListActivity; a refresh calls reload with true.
        val viewModel = (activity as MediaVideoListActivity).viewModel
        HMLog.d("MediaVideoListViewModel", "Refreshing media")
        viewModel.reload(true)
    }
}
