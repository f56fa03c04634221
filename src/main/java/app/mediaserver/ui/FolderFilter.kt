/*
 * Predicate over list entries that accepts only ContinueWatchingContent entries and rejects every
 * other type.
 */
package app.mediaserver.ui

import app.data.model.ContinueWatchingContent
import app.data.model.ListEntry

class FolderFilter : Function1<ListEntry, Boolean> {
    override fun invoke(entry: ListEntry): Boolean {
        return entry is ContinueWatchingContent
    }
}
