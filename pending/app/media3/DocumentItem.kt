/*
 * Tells a RecyclerView differ how content rows match across updates. Continue-watching, media and
 * failed-sections rows each count as a single item per type, and section rows match by section
 * key. Contents are compared by equality.
 */
package app.media3

import androidx.recyclerview.widget.DiffUtil
import app.media.ContentRow
import app.media.ContinueWatchingContent
import app.media.FailedSectionsContent
import app.media.MediaContent
import app.media.SectionWithMedia

class DocumentItem : DiffUtil.ItemCallback<ContentRow>() {
    override fun areItemsTheSame(oldItem: ContentRow, newItem: ContentRow): Boolean {
        return when {
            oldItem is ContinueWatchingContent && newItem is ContinueWatchingContent -> true
            oldItem is SectionWithMedia && newItem is SectionWithMedia -> oldItem.section.itemKey() == newItem.section.itemKey()
            oldItem is MediaContent && newItem is MediaContent -> true
            oldItem is FailedSectionsContent && newItem is FailedSectionsContent -> true
            else -> false
        }
    }

    override fun areContentsTheSame(oldItem: ContentRow, newItem: ContentRow): Boolean {
        return oldItem == newItem
    }

    /**
     * Only section rows get a payload, which flags a section change separately from media, loading
     * or error changes. For example, a row that only stops loading gives SectionPayload(false,
     * true). Other rows return null.
     */
    override fun getChangePayload(oldItem: ContentRow, newItem: ContentRow): Any? {
        if (oldItem is SectionWithMedia && newItem is SectionWithMedia) {
            val sectionChanged = oldItem.section != newItem.section
            val mediaChanged = oldItem.latestMedia != newItem.latestMedia ||
                    oldItem.isLoading != newItem.isLoading ||
                    oldItem.error != newItem.error
            return SectionPayload(sectionChanged, mediaChanged)
        }
        return null
    }
}
