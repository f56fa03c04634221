/*
 * Keeps the currently chosen folder as a StateFlow and persists choices through the two injected
 * functions.
 */
package com.melrelio.app.service

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class HomeFolderSelection(
    private val readLastFolderId: () -> String?,
    private val saveLastFolderId: (String) -> Unit
) {
    private val _currentFolder = MutableStateFlow<MediaFolder?>(null)
    val currentFolder: StateFlow<MediaFolder?> = _currentFolder.asStateFlow()

    fun updateFolders(folders: List<MediaFolder>) {
        val lastFolderId = readLastFolderId.invoke()
        // Prefers the folder matching the saved id, else the first folder; an empty list gives
        // null, and nothing is saved here. Example: with folders A and B, a saved id of B picks B,
        // and a saved id of Z picks A.
        _currentFolder.value = folders.firstOrNull { folder -> folder.id == lastFolderId } ?: folders.firstOrNull()
    }

    fun selectFolder(folder: MediaFolder) {
        saveLastFolderId.invoke(folder.id)
        _currentFolder.value = folder
    }
}
