/*
 * Invoking this asks the client for metadata details on the folder's plexResource, at the library
 * metadata path built from the item's grandparentRatingKey.
 */
package app.media3

import com.melrelio.app.data.model.MediaFolder
import app.plex.PlexApiClient
import app.plex.PlexMedia
import app.view.ApiPaths

class LoadMetadataCoroutine(
    val client: PlexApiClient,
    val mediaFolder: MediaFolder,
    val mediaItem: PlexMedia
) {
    /**
     * Returns the client's result unchanged, null included.
     */
    suspend operator fun invoke(): PlexMediaContainerWrapper? {
        return client.getMetadataDetails(
            mediaFolder.plexResource,
            ApiPaths.StringConcat.concat("/library/metadata/", mediaItem.grandparentRatingKey)
        )
    }
}
