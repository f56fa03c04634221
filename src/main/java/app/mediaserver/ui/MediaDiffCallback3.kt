/*
 * DiffUtil callback for ListEntry rows. Continue-watching, my-media and failed-sections entries
 * each count as a single row of their kind, while library sections are matched by section id.
 * Contents are compared with equals. For sections, a SectionPayload records whether the header
 * changed or the media, loading or error part changed.
 */
package app.mediaserver.ui

import androidx.recyclerview.widget.DiffUtil
import app.data.model.ContinueWatchingContent
import app.data.model.FailedSectionsContent
import app.data.model.ListEntry
import app.data.model.MyMediaContent
import app.data.model.SectionWithMedia

class MediaDiffCallback3 : DiffUtil.ItemCallback<ListEntry>() {

    override fun areItemsTheSame(oldItem: ListEntry, newItem: ListEntry): Boolean {
        // Any two continue-watching entries are the same item. The same rule applies to
        // MyMediaContent and FailedSectionsContent below.
        if (oldItem is ContinueWatchingContent && newItem is ContinueWatchingContent) return true

        if (oldItem is SectionWithMedia && newItem is SectionWithMedia) {
            return oldItem.section.id == newItem.section.id
        }
        if (oldItem is MyMediaContent && newItem is MyMediaContent) return true
        if (oldItem is FailedSectionsContent && newItem is FailedSectionsContent) return true
        // Entries of different types never count as the same item.
        return false
    }

    override fun areContentsTheSame(oldItem: ListEntry, newItem: ListEntry): Boolean =
        oldItem == newItem

    /**
     * DiffUtil calls this only for matched items whose contents differ, so both sections here
     * share an id.
     */
    override fun getChangePayload(oldItem: ListEntry, newItem: ListEntry): Any? {
        if (oldItem is SectionWithMedia && newItem is SectionWithMedia) {
            val headerChanged = oldItem.section != newItem.section
            val contentChanged = oldItem.latestMedia != newItem.latestMedia ||
                oldItem.isLoading != newItem.isLoading ||
                oldItem.error != newItem.error
            return SectionPayload(headerChanged, contentChanged)
        }
        // A null payload makes RecyclerView rebind the whole row.
        return null
    }
}
