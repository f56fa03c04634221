/*
 * Applies each emitted file list to the fragment's adapter at once. When a source is selected, it
 * then resolves a string map for the filtered entries on the IO dispatcher and stores it as
 * section names. After that it shows the list and starts or clears progress loading.
 */
package app.cloud.files

import androidx.lifecycle.lifecycleScope
import app.aliyun.MediaFile
import app.library.scan.LibraryScanRepository
import app.library.scan.ResolveMapLambda
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

class FileListCollector2(private val fragment: CloudStorageFragment) : FlowCollector<List<MediaFile>> {
    override suspend fun emit(value: List<MediaFile>) {
        collectFiles(value)
    }
    suspend fun collectFiles(files: List<MediaFile>) {
        val adapter = fragment.fileAdapter
        adapter.fileList.clear()
        adapter.fileList.addAll(files)
        adapter.notifyDataSetChanged()
        // With no source, the files are shown but section names, view visibility and progress stay
        // as they were.
        val source = fragment.selectedSource ?: return
        val isFolderList = files.asSequence().filter(CloudFileIsDirectoryFilter()).map(CloudFileFlagSelector<MediaFile>()).toList()
        var resultMap: Map<String, String> = emptyMap<String, String>()
        // An empty filtered list skips the repository and clears the section names.
        if (!isFolderList.isEmpty()) {
            val repo = LibraryScanRepository.getInstance(fragment.requireContext())
            resultMap = withContext(Dispatchers.IO, ResolveMapLambda(repo, source.id, isFolderList))
        }
        adapter.sectionNames.clear()
        adapter.sectionNames.putAll(resultMap)
        adapter.notifyDataSetChanged()
        // 0 and 8 are View.VISIBLE and View.GONE.
        fragment.binding!!.recyclerView.setVisibility(0)
        fragment.binding!!.progressBar.setVisibility(8)
        fragment.binding!!.errorView.setVisibility(8)
        fragment.binding!!.emptyView.setVisibility(8)
        if (!files.isNotEmpty()) {
            fragment.fileAdapter.updateProgressList(emptyList())
        } else {
            // This runs in the view's lifecycle scope, so progress loading is cancelled with the
            // view.
            fragment.viewLifecycleOwner.lifecycleScope.launch(block = LoadProgressDataTask(fragment, source, null))
        }
    }
}
