/*
 * Moves one source from fromPosition to toPosition in the list held by SourcesViewModel.sources
 * and saves the new positions. Only the rows between the two positions are rewritten, each one
 * through its own UpdatePositionCallable run by Room's performSuspending. Nothing is written if
 * the LiveData has no value yet.
 */
package app.debug

import androidx.room.util.performSuspending
import app.data.queries.UpdatePositionCallable

suspend fun moveSource(viewModel: SourcesViewModel, fromPosition: Int, toPosition: Int) {
    val currentSources = viewModel.sources.value ?: return
    val start = minOf(fromPosition, toPosition)
    val end = maxOf(fromPosition, toPosition)

    for (displayPosition in start..end) {
        // Both positions must be valid indexes of the current list. For example, moving 1 to 3
        // sends 1 to 3, 2 to 1 and 3 to 2.
        val source = currentSources[displayPosition]
        // The moved source takes the target slot; the ones in between shift one step toward the vacated slot.
        val nextPosition = when {
            displayPosition == fromPosition -> toPosition
            fromPosition < toPosition && displayPosition in (fromPosition + 1..toPosition) -> displayPosition - 1
            fromPosition > toPosition && displayPosition in toPosition..(fromPosition - 1) -> displayPosition + 1
            else -> displayPosition
        }
        val dao = viewModel.repository.playerSourceDao
        performSuspending(dao.db, false, true, UpdatePositionCallable(nextPosition, source.id))
    }
}
