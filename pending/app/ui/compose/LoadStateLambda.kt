/*
 * Coroutine body that reloads the owner's detail, passing whether its current loading state is a
 * CatalogPage.
 */
package app.ui.compose

import app.catalog2.MediaDetailViewModel

import kotlinx.coroutines.CoroutineScope

internal class LoadStateLambda(private val owner: MediaDetailViewModel<*, *, *>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.loadDetail(owner.mutableLoadingState.value is CatalogPage)
    }
}
