/*
 * Wraps the loading of one media folder for a query so that it runs on the IO dispatcher,
 * returning whatever LoadItemLambda yields for the view model, folder and query.
 */
package app.search

import com.melrelio.app.data.model.MediaFolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Runs item load on IO dispatcher. */
class LoadOnIoLambda(private val viewModel: MediaSearchViewModel, private val item: MediaFolder, private val query: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? = withContext(Dispatchers.IO, LoadItemLambda(viewModel, item, query))
}
