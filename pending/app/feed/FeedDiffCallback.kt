/*
 * Tells DiffUtil how feed entries line up between old and new lists. Identity is decided by entry
 * type, with headers matched by section key, and contents are compared by equality. For header
 * pairs, the change payload records whether the section itself changed and whether its items,
 * loading or error state changed.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil
import app.media.model.ContinueWatchingContent
import app.media.model.FailedSectionsContent
import app.media.model.FeedItem
import app.media.model.FeedSpacer
import app.media.model.HeaderEntry

class FeedDiffCallback : DiffUtil.ItemCallback<FeedItem>() {
    /**
     * Continue-watching, spacer and failed-sections entries each match any entry of the same type,
     * so content updates animate as changes. Headers match by section key.
     */
    override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = when {
        oldItem is ContinueWatchingContent && newItem is ContinueWatchingContent -> true
        oldItem is HeaderEntry && newItem is HeaderEntry -> oldItem.section.key == newItem.section.key
        oldItem is FeedSpacer && newItem is FeedSpacer -> true
        oldItem is FailedSectionsContent && newItem is FailedSectionsContent -> true
        else -> false
    }
    override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean = oldItem == newItem
    /**
     * Only header pairs get a payload; other types return null, so they are rebound in full.
     * Example: the same section with new items gives SectionPayload(false, true).
     */
    override fun getChangePayload(oldItem: FeedItem, newItem: FeedItem): Any? = if (oldItem is HeaderEntry && newItem is HeaderEntry)
        SectionPayload(oldItem.section != newItem.section, oldItem.items != newItem.items || oldItem.loading != newItem.loading || oldItem.error != newItem.error)
    else null
}
