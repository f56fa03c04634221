/*
 * Fetches up to 10 items for the section keyed by item.key(), sorted on addedAt, and returns them
 * untyped.
 */
package app.continuewatching

import app.data.model.MediaItem
import app.plex.PlexApiClient
import app.plex.PlexResource

class AddedAtUpdateBlock(
    private val repository: PlexApiClient,
    private val filter: PlexResource,
    private val item: MediaItem
) {

    suspend operator fun invoke(): Any? {
        val itemKey = item.key()
        val items = repository.getSectionLatest(
            resource = filter,
            sectionId = itemKey,
            attribute = "addedAt",
            limit = 10
        )
        return items
    }

}
