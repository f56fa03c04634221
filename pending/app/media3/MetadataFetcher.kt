/*
 * Requests Plex metadata for the media's grandparent rating key from the adapter's provider and
 * returns the untyped result unchanged.
 */
package app.media3

import app.plex.PlexMedia
import app.plex.PlexResource

class MetadataFetcher(private val adapter: HomeSectionAdapter, private val resource: PlexResource, private val media: PlexMedia) {
    suspend operator fun invoke(): Any? {
        val provider = adapter.provider
        return provider.getMetadataDetails(resource, "/library/metadata/" + media.grandparentRatingKey)
    }
}
