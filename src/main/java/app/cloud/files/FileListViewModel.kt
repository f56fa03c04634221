/*
 * Exposes the download repository's stored entries as LiveData, and runs a MediaDetailHolder for a
 * given id in viewModelScope, which is cancelled when the view model is cleared.
 * It also backs the cloud file browser: lists a source's folder, keeps the selected folder, the
 * sort field and order, and the loading and error state.
 */
package app.cloud.files

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.aliyun.MediaFile
import app.aliyun.PlaybackFileFactory
import app.aliyun.SortField
import app.aliyun.SortOrder
import app.analytics.EventRecorder
import app.cloud.browse.SourceTypeEventMapper
import app.download.MediaDownloadManager
import app.model.PlayerSource
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class FileListViewModel(application: Application) : AndroidViewModel(application) {
    val repository = MediaDownloadManager.getInstance(application)

    val downloads = repository.observeDownloads().asLiveData()

    /** Removes the download with this id and its file, off the caller's thread. */
    fun deleteDownload(id: String) { viewModelScope.launch { repository.removeDownload(id) } }

    /** Starts (or resumes) the download with this id. */
    fun loadFiles(fileId: String) { viewModelScope.launch { repository.startDownload(fileId) } }

    /** Builds the load events of a folder listing, tagged with the source type. */
    val operationFactory: (String) -> EventRecorder = SourceTypeEventMapper()

    /** The open folder's children, sorted; written by [FileListLoader]. */
    val files: MutableStateFlow<List<MediaFile>> = MutableStateFlow(emptyList())
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = isLoading.asStateFlow()
    val errorMessage: MutableStateFlow<String?> = MutableStateFlow(null)
    val error: StateFlow<String?> = errorMessage.asStateFlow()
    private val _selectedFile = MutableStateFlow<MediaFile?>(null)
    val selectedFile: StateFlow<MediaFile?> = _selectedFile.asStateFlow()
    val sortField: MutableStateFlow<SortField> = MutableStateFlow(SortField.NAME)
    val sortOrder: MutableStateFlow<SortOrder> = MutableStateFlow(SortOrder.ASC)

    /** Bumped by every load and by [showError]; a load whose id no longer matches leaves the state alone. */
    var generation: Long = 0L
    private var loadJob: Job? = null

    /** Opens the source's root folder; a source type with no root shows an error instead. */
    fun loadSource(source: PlayerSource, context: Context) {
        val root = PlaybackFileFactory.createFromSource(source, context)
        if (root == null) {
            showError("Unsupported source type: ${source.type}")
            return
        }
        selectFile(root)
    }

    fun selectFile(file: MediaFile) {
        // Another file clears the rows at once, so the previous folder's list is not shown while
        // this one loads.
        if (_selectedFile.value != file) files.value = emptyList()
        _selectedFile.value = file
        refresh()
    }

    /** Lists the selected folder again; a selected file that is no folder gives no rows. */
    fun refresh() {
        val folder = _selectedFile.value ?: return
        val requestId = ++generation
        loadJob?.cancel()
        if (!folder.isFolder) {
            files.value = emptyList()
            isLoading.value = false
            return
        }
        loadJob = viewModelScope.launch { FileListLoader(this@FileListViewModel, folder, requestId).load() }
    }

    /** Cancels any load, clears the rows and shows [message]. */
    fun showError(message: String) {
        generation++
        loadJob?.cancel()
        files.value = emptyList()
        isLoading.value = false
        errorMessage.value = message
    }

    fun sortBy(field: SortField, order: SortOrder) {
        sortField.value = field
        sortOrder.value = order
        files.value = sortFiles(files.value)
    }

    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * Folders first; within each group the sort field in the sort order, equal keys by name.
     * Missing sizes and times go after known ones before the order is applied.
     */
    fun sortFiles(list: List<MediaFile>): List<MediaFile> {
        val direction = if (sortOrder.value == SortOrder.ASC) 1 else -1
        val field = sortField.value
        return list.sortedWith { a, b ->
            if (a.isFolder != b.isFolder) return@sortedWith if (a.isFolder) -1 else 1
            val result = (when (field) {
                SortField.NAME -> a.name.compareTo(b.name, ignoreCase = true)
                SortField.SIZE -> compareNullable(a.size, b.size)
                SortField.CREATE_TIME -> compareNullable(parseTime(a.formattedTime), parseTime(b.formattedTime))
            }) * direction
            if (result != 0) result else a.name.compareTo(b.name, ignoreCase = true)
        }
    }

    private fun compareNullable(a: Long?, b: Long?): Int = when {
        a == null && b == null -> 0
        a == null -> 1
        b == null -> -1
        else -> a.compareTo(b)
    }

    private fun parseTime(text: String?): Long? {
        if (text.isNullOrBlank()) return null
        return try { timeFormat.parse(text)?.time } catch (_: Exception) { null }
    }
}
