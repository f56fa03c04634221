package app.cloud.files

import androidx.lifecycle.viewModelScope
import app.storage.ExternalStorageManager
import kotlinx.coroutines.launch

/** The browser's refresh: re-checks the external drives, then lists the open folder again. */
class RefreshAction(
    private val storageManager: ExternalStorageManager,
    private val viewModel: FileListViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            storageManager.refresh()
            viewModel.refresh()
        }
    }
}
