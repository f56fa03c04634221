/*
 * Fetches up to 10 items for the section keyed by item.key(), sorted on addedAt, and returns them
 * untyped.
 */
package app.continuewatching

import com.melrelio.app.media.MediaFilter
import app.data.model.MediaItem
import com.melrelio.app.media.MediaRepository

class AddedAtUpdateBlock(
    private val repository: MediaRepository,
    private val filter: MediaFilter,
    private val item: MediaItem
) {

    suspend operator fun invoke(): Any? {
        val itemKey = item.key()
        val items = repository.fetchItems(
            filter = filter,
            sectionId = itemKey,
            sortField = "addedAt",
            limit = 10
        )
        return items
    }

}
