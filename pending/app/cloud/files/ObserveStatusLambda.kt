/*
 * Collects the view model's loading flow, feeding each value to a FragmentFlowCollector for this
 * fragment until the flow ends or is cancelled.
 */
package app.cloud.files

import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import kotlinx.coroutines.CoroutineScope

class ObserveStatusLambda(private val fragment: CloudStorageFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        fragment.viewModel.value.loading.collect(FragmentFlowCollector(fragment))
    }
}
