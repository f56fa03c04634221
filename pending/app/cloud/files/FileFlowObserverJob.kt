/*
 * Collects the view model's fileFlow with a kind-0 FileListCollector, so each emission replaces
 * the fragment's file list and section names.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.flow.SharedFlow

/**
 * 订阅文件列表 SharedFlow 的协程体。
 */
class FileFlowObserverJob(private val fragment: CloudStorageFileFragment) {

    suspend fun observe() {
        val viewModel = fragment.viewModel
        val fileFlow: SharedFlow<*> = viewModel.fileFlow
        fileFlow.collect(FileListCollector(0, fragment))
    }
}
