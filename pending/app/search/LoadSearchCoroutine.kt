package app.search

import androidx.room.util.performSuspending
import app.data.SearchQueryCallable

/**
 * Switches no thread itself; PartitionNameLoader calls it inside Dispatchers.IO.
 */
class BuildGroupingHelper(val viewModel: MediaSearchViewModel) {
    // Read-only query, not wrapped in a transaction.
    suspend fun load() = performSuspending(viewModel.libraryFileDao.db, true, false, SearchQueryCallable(0, viewModel.libraryFileDao))
}
