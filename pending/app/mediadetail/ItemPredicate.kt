/*
 * Kind 0 casts the item to ItemWithIndex and matches an index of zero or below; any other kind
 * casts to FeedItem and matches spacers and headers.
 */
package app.mediadetail

import app.media.model.FeedItem
import app.media.model.FeedSpacer
import app.media.model.HeaderEntry
import app.source.ItemWithIndex

/**
 * Predicate used by list filters; [kind] selects which check is applied.
 */
class ItemPredicate(private val kind: Int) : (Any) -> Any {

    override fun invoke(item: Any): Any =
        when (kind) {
            0 -> {
                val m = item as ItemWithIndex
                m.index <= 0
            }
            else -> {
                val m = item as FeedItem
                m is FeedSpacer || m is HeaderEntry
            }
        }
}
