package app.cloud.browse

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.data.DownloadRepository
import app.model.PlayerSource
import app.smb.SmbProxyServiceController
import com.melrelio.app.ui.player.PlayerActivity
import app.model.VideoPlayProgress
import app.analytics.EventRecorder
import app.browse.model.CloudFile
import app.aliyun.SortField
import app.aliyun.SortOrder
import com.melrelio.app.data.model.FileViewMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * ViewModel behind [CloudStorageFragment].
 * Manages file listing, folder navigation, sorting, and view mode state.
 */
class CloudFileListViewModel(
    val operationFactory: (String) -> EventRecorder = SourceTypeEventMapper()
) :
    ViewModel() {
    /**
     * Every public flow below is a read-only view of the internal mutable one just above it.
     */
    internal val _files: MutableStateFlow<List<CloudFile>> = MutableStateFlow(emptyList())
    val files: StateFlow<List<CloudFile>> = _files.asStateFlow()
    internal val _loading: MutableStateFlow<Boolean> =
        MutableStateFlow(
            false
        )
    val loading: StateFlow<Boolean> = _loading.asStateFlow()
    internal val _error: MutableStateFlow<String?> = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    internal val _selectedFolder: MutableStateFlow<CloudFile?> =
        MutableStateFlow<CloudFile?>(
            null
        )
    val selectedFolder: StateFlow<CloudFile?> = _selectedFolder.asStateFlow()
    internal val _sortField: MutableStateFlow<SortField> = MutableStateFlow(SortField.NAME)
    val sortField: StateFlow<SortField> = _sortField.asStateFlow()
    internal val _sortOrder: MutableStateFlow<SortOrder> = MutableStateFlow(SortOrder.ASC)
    val sortOrder: StateFlow<SortOrder> = _sortOrder.asStateFlow()
    internal val _viewMode: MutableStateFlow<FileViewMode> = MutableStateFlow(
        FileViewMode.LIST
    )
    val viewMode: StateFlow<FileViewMode> = _viewMode.asStateFlow()

    /** Folders opened via [selectFile], in order. */
    internal val _selectedItems: MutableStateFlow<List<CloudFile>> =
        MutableStateFlow(
            emptyList()
        )
    val selectedItems: StateFlow<List<CloudFile>> = _selectedItems.asStateFlow()

    /** What the list area shows: a spinner, the rows, the empty text or an error message. */
    sealed class ListState {
        object Loading : ListState()
        object Ready : ListState()
        object Empty : ListState()
        data class Error(val message: String) : ListState()
    }

    /** The listed rows, for view observers. */
    val filteredFiles: LiveData<List<CloudFile>> = files.asLiveData()

    /** Loading wins over an error, and an error over the rows. */
    val listState: LiveData<ListState> = combine(_loading, _error, _files) { loading, error, list ->
        when {
            loading -> ListState.Loading
            error != null -> ListState.Error(error)
            list.isEmpty() -> ListState.Empty
            else -> ListState.Ready
        }
    }.asLiveData()

    /** The name of the selected file; empty before any selection. */
    val title: LiveData<String> = _selectedFolder.map { it?.name.orEmpty() }.asLiveData()

    /** Where [fileProgress] reads the play progress of the selected file's source; none gives no progress. */
    var progressRepository: DownloadRepository? = null

    /** Play progress of the selected file's source, read again on each selection. */
    val fileProgress: LiveData<List<VideoPlayProgress>> = _selectedFolder.map { folder ->
        val repository = progressRepository
        if (folder == null || repository == null) emptyList() else repository.getProgressesBySource(folder.playerSource.id)
    }.asLiveData()

    /**
     * Goes up one folder: the last opened folder is dropped and the one before it is selected
     * again. With one folder or none opened it does nothing.
     */
    fun navigateBack() {
        val opened = _selectedItems.value
        if (opened.size < 2) return
        val parent = opened[opened.size - 2]
        // selectFile appends the parent again, so it is dropped here along with the current one.
        _selectedItems.value = opened.dropLast(2)
        selectFile(parent)
    }

    /**
     * Patterns are tried in order. Since parse can stop before the end of the text, the longer
     * patterns must come first.
     */
    private val dateFormats: List<SimpleDateFormat> = listOf(
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault()),
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()),
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()),
        SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    ).apply {
        // Only the patterns with a literal 'Z' are pinned to UTC. The other two read the time in
        // the device's default zone.
        this[0].timeZone = TimeZone.getTimeZone("UTC")
        this[1].timeZone = TimeZone.getTimeZone("UTC")
    }

    internal var loadJob: Job? = null
    internal var requestCounter: Long = 0

    fun selectFile(file: CloudFile) {
        // The list is cleared only when a different file is picked, so re-selecting the current
        // one keeps its rows visible while it reloads.
        if (_selectedFolder.value != file) {
            _files.value = emptyList()
        }
        _selectedFolder.value = file
        // Only folders are appended, and re-opening one appends it again.
        if (file.isDirectory) {
            _selectedItems.value = _selectedItems.value.toMutableList().apply { add(file) }
        }
        refreshFileList()
    }

    /**
     * Acts on a tapped row of [source]'s listing: a folder opens in this list; a file among
     * [playable] starts the player on it (SMB files through the local proxy, started first); any
     * other file is ignored.
     */
    fun startPlayback(source: PlayerSource, playable: List<CloudFile>, file: CloudFile, context: Context) {
        if (file.isDirectory) {
            selectFile(file)
            return
        }
        if (file !in playable) return
        if (file.playerSource.type == "smb") SmbProxyServiceController.startProxyService(context)
        context.startActivity(
            Intent(context, PlayerActivity::class.java)
                .putExtra(PlayerActivity.EXTRA_CLOUD_FILE, file)
                .putExtra(PlayerActivity.EXTRA_TITLE, file.name)
        )
    }

    fun refreshFileList() {
        // Does nothing when no file is selected.
        val folder = _selectedFolder.value ?: return
        // Every call takes a new id, even for non-folders, so an earlier load's id no longer
        // matches requestCounter.
        val requestId = this.requestCounter + 1
        this.requestCounter = requestId

        // The previous load is cancelled before either branch, so a non-folder selection also
        // stops a pending folder load.
        loadJob?.cancel()

        if (!folder.isDirectory) {
            _files.value = emptyList()
            return
        }

        loadJob = viewModelScope.launch(block = MediaAdapter(this, folder, requestId))
    }

    fun parseTimestamp(timestamp: String?): Long? {
        // Null or blank input gives null, and so does text that no pattern accepts.
        if (timestamp == null || timestamp.isBlank()) return null
        for (format in dateFormats) {
            try {
                // A format that fails or throws is skipped and the next one is tried.
                val parsed = format.parse(timestamp)
                if (parsed != null) return parsed.time
            } catch (_: Throwable) {
            }
        }
        return null
    }
}
