/*
 * Predicate that accepts list entries that are MyMediaContent or SectionWithMedia and rejects
 * every other entry type.
 */
package app.mediaserver.ui

import app.data.model.ListEntry
import app.data.model.MyMediaContent
import app.data.model.SectionWithMedia

class PlayableFilter : Function1<ListEntry, Boolean> {
    override fun invoke(entry: ListEntry): Boolean {
        return entry is MyMediaContent || entry is SectionWithMedia
    }
}
