/*
 * Acts as one callback whose branch is fixed by kind, and casts both its argument and target to
 * match that branch. A mismatched pair fails with ClassCastException at call time.
 */
package app.landing

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.viewModelScope
import app.ui.listeners2.FileIdCoroutine
import app.ui.listeners2.DownloadManagementViewModel
import app.browse.model.CloudFile
import com.melrelio.app.ui.home.settings.DownloadManagementActivity
import kotlinx.coroutines.launch

/**
 * Kind 0 reports the measured layout height; any other kind launches a job
 * for the given file in the activity's view model.
 */
class SwitchedLayoutOrDownloadAction(
    private val kind: Int,
    private val target: Any
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects the layout coordinates of the measured node and reports only the
                // height in pixels, converted from Int.
                val it = result as LayoutCoordinates
                val h = it.size.height.toFloat()
                @Suppress("UNCHECKED_CAST") val f = target as ((Float) -> Unit)
                f.invoke(h)
            }
            else -> {
                val file = result as CloudFile
                val viewModel: DownloadManagementViewModel = (target as DownloadManagementActivity).viewModel
                val fileId = file.fileId
                // The job runs in viewModelScope, so clearing the view model cancels it.
                viewModel.viewModelScope.launch(block = FileIdCoroutine(viewModel, fileId, null))
            }
        }
    }
}
