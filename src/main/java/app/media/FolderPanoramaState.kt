/*
 * Holds the chosen home folder and the panorama toggle as observable state flows, next to the
 * reader and writer functions used to persist them. The panorama flag starts from the stored
 * value, or true when nothing is stored.
 */
package app.media

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FolderPanoramaState(
    val readLastFolderId: LastHomeFolderReader,
    val saveLastFolderId: LastHomeFolderWriter,
    readPanoramaSelected: DeferredAction,
    val savePanoramaSelected: PanoramaPrefWriter
) {
    internal val folderIdFlow = MutableStateFlow<MediaFolder?>(null)
    val folderIdState: StateFlow<MediaFolder?> = folderIdFlow.asStateFlow()

    var panoramaSelected = readPanoramaSelected() as Boolean? ?: true

    internal val panoramaFlow = MutableStateFlow(panoramaSelected)
    val panoramaState: StateFlow<Boolean> = panoramaFlow.asStateFlow()

    var panoramaChanged = false

}
