package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import com.melrelio.app.utils.HMLog
import kotlinx.coroutines.CoroutineScope

class LoadFileListCoroutine(
    val fragment: CloudStorageFileFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The player source is only read when a repository is present.
            val files = fragment.repository?.findByFileId(fragment.playerSource.id) ?: emptyList()
            // A missing repository submits an empty list, which clears the adapter.
            fragment.fileAdapter.submitProgress(files)
        } catch (e: Exception) {
            // Exceptions are only logged; submitProgress is skipped, so the adapter keeps its previous
            // list.
            HMLog.e("CloudStorageFileFragment", "Failed to load progress data", e)
        }
    }
}
