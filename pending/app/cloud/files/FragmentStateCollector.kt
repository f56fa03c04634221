/*
 * Sends each directory title emitted by the fragment's view model to a DirectoryTitleCollector,
 * and suspends the caller while collection runs.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment

private class FragmentStateCollector(
    private val fragment: CloudStorageFileFragment,
) {

    suspend fun collectState() {
        val directoryTitleState = fragment.viewModel.directoryTitleState
        val collector = DirectoryTitleCollector(fragment)
        directoryTitleState.collect(collector)
    }
}
