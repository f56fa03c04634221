/*
 * Collects the fragment view model's error flow and passes each emitted value to a
 * PathTextCollector.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

internal class LoadStateCollector(private val fragment: CloudStorageFileFragment) {
    suspend fun collectStates() {
        fragment.viewModel.error.collect(PathTextCollector(fragment))
    }
}
