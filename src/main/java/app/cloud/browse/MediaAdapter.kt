package app.cloud.browse

import app.aliyun.SortField
import app.aliyun.SortOrder
import app.browse.model.CloudFile
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The folder load of [CloudFileListViewModel.refreshFileList]: lists [folder]'s children, folders
 * first, each group in the view model's sort field and order. A load whose [requestId] is no longer
 * the view model's latest request leaves the list, loading flag and error alone.
 */
class MediaAdapter(
    private val viewModel: CloudFileListViewModel,
    private val folder: CloudFile,
    private val requestId: Long
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._loading.value = true
        viewModel._error.value = null
        try {
            val children = withContext(Dispatchers.IO) { folder.listChildren() }
            if (requestId != viewModel.requestCounter) return
            val byField: Comparator<CloudFile> = when (viewModel.sortField.value) {
                SortField.NAME -> compareBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                SortField.CREATE_TIME -> compareBy { viewModel.parseTimestamp(it.modifiedDate) ?: 0L }
                SortField.SIZE -> compareBy { it.size ?: 0L }
            }
            val ordered = if (viewModel.sortOrder.value == SortOrder.ASC) byField else byField.reversed()
            viewModel._files.value = children.sortedWith(compareBy<CloudFile> { !it.isDirectory }.then(ordered))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            if (requestId == viewModel.requestCounter) viewModel._error.value = e.message ?: e.toString()
        } finally {
            if (requestId == viewModel.requestCounter) viewModel._loading.value = false
        }
    }
}
