package app.data.model

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The home screen's folder choice: the chosen folder, whether the choice is still being restored,
 * and how the chosen folder's id is read and saved. The service that owns it decides the values.
 */
class FolderSelector(
    val getSavedIdFunc: () -> String?,
    val saveIdFunc: (String?) -> Unit,
    val onLoadingChanged: (Boolean) -> Unit,
    val scope: () -> CoroutineScope,
) {
    val _currentFolder = MutableStateFlow<MediaFolder?>(null)
    val currentFolder: StateFlow<MediaFolder?> = _currentFolder.asStateFlow()

    // True until a folder has been restored or chosen.
    val _folderSelectionLoading = MutableStateFlow(true)
    val folderSelectionLoading: StateFlow<Boolean> = _folderSelectionLoading.asStateFlow()

    /** Whether the current folder is one the user chose, now or on an earlier start. */
    var hasSavedSelection = false

    /** Whether a load is pending that choosing a folder ends. */
    var isLoading = false
}
