/*
 * Reapplies the saved browser sort preferences each time the lifecycle resumes.
 */
package app.cloud.files

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.ui.widget.restoreBrowserPrefs

class SortResumeObserver(
    private val sortPrefs: CloudBrowserPrefs,
    private val viewModel: FileListViewModel,
    private val sortState: MutableState<Boolean>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Other lifecycle events are ignored.
        if (event == Lifecycle.Event.ON_RESUME) restoreBrowserPrefs(sortPrefs, viewModel, sortState)
    }
}
