package app.media

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FolderPanoramaState(
    private val readLastFolderId: LastHomeFolderReader,
    private val saveLastFolderId: LastHomeFolderWriter,
    readPanoramaSelected: DeferredAction,
    private val savePanoramaSelected: PanoramaPrefWriter
) {
    internal val folderIdFlow = MutableStateFlow<Any?>(null)
    val folderIdState: StateFlow<Any?> = folderIdFlow.asStateFlow()

    /**
     * The stored preference is read once at construction, and a null value defaults to true. The
     * flow starts from this same value.
     */
    var panoramaSelected = readPanoramaSelected() as Boolean? ?: true

    internal val panoramaFlow = MutableStateFlow(panoramaSelected)
    val panoramaState: StateFlow<Boolean> = panoramaFlow.asStateFlow()

    var panoramaChanged = false

}
