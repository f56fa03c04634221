/*
 * Coroutine body that passes every emission of the store's media folder flow to a
 * FoldersCollector.
 */
package app.panorama

import kotlinx.coroutines.CoroutineScope

internal class FoldersObserveLambda(private val viewModel: PanoramaViewModel) :
    suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(p1: CoroutineScope) {
        viewModel.sourceStore.mediaFolders.collect(FoldersCollector(viewModel))
    }
}
