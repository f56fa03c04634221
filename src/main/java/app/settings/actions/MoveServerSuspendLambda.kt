/*
 * Moves one source from fromIndex to toIndex by rewriting the sort index of every source between
 * the two positions, with one database update per entry.
 */
package app.settings.actions

import androidx.room.util.performSuspending
import dao.SortIndexUpdateBlock

suspend fun PlayerSourcesViewModel.moveServer(fromIndex: Int, toIndex: Int) {
    // Nothing changes while sources holds null.
    val servers = sources.value ?: return
    // Example: a move from 1 to 3 gives index 1 the value 3, index 2 the value 1 and index 3 the
    // value 2; a move from 3 to 1 gives index 3 the value 1, index 1 the value 2 and index 2 the
    // value 3.
    val first = minOf(fromIndex, toIndex)
    val last = maxOf(fromIndex, toIndex)
    // Only the entries between the two positions change their sort index.
    for (index in first..last) {
        val source = servers[index]
        val nextIndex =
            if (index == fromIndex) {
                toIndex
            } else if (fromIndex < toIndex && index in (fromIndex + 1)..toIndex) {
                index - 1
            } else if (fromIndex > toIndex && index in toIndex until fromIndex) {
                index + 1
            } else {
                index
            }
        performSuspending(repository.dao.database, false, true, SortIndexUpdateBlock(nextIndex, source.id))
    }
}
