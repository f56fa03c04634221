package app.mediadetail

import app.media.model.ContinueWatchingContent
import app.media.model.FeedItem
import app.source.ItemWithIndex

/**
 * Selector used by list operations; [kind] selects which value is produced.
 */
class ItemSelector(val kind: Int) : (Any) -> Any {

    /**
     * kind 0 yields the Int index. Any other kind yields a Boolean, and a wrong item type throws
     * ClassCastException.
     */
    override fun invoke(item: Any): Any =
        when (kind) {
            0 -> {
                val m = item as ItemWithIndex
                m.index
            }
            else -> {
                val m = item as FeedItem
                m is ContinueWatchingContent
            }
        }
}
