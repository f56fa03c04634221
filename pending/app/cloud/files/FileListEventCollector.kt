/*
 * Collects the fragment view model's loading flow and hands each value to a LoadingCollector.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

internal class FileListEventCollector(private val fragment: CloudStorageFileFragment) {
    suspend fun collectEvents() {
        fragment.viewModel.loading.collect(LoadingCollector(fragment))
    }
}
