/*
 * Coroutine body that loads one item of a folder by id through the search view model's repository,
 * always passing true, and returns the result untyped.
 */
package app.search

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.CoroutineScope

class LoadItemLambda(
    private val viewModel: MediaSearchViewModel,
    private val folder: MediaFolder,
    private val itemId: String,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        viewModel.repository.loadItem(folder, itemId, true)
}
