/*
 * Collects the view model's file flow, feeding each list to a FileListCollector2 for this fragment
 * until the flow ends or is cancelled.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.CoroutineScope

class ObserveFilesLambda(private val fragment: CloudStorageFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.viewModel.value.files.collect(FileListCollector2(fragment))
    }
}
