/*
 * Collects the view model's file flow into a FileListCollector, suspending for as long as the
 * collection lasts.
 */
package app.cloud.browse

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

internal class ObserveFilesAction(private val fragment: CloudStorageFileFragment) {
    suspend fun observe() {
        fragment.viewModel.fileFlow.collect(FileListCollector(fragment))
    }
}
