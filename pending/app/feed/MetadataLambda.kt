/*
 * Loads one episode's metadata through the service's image loader, addressed by a library path
 * built from its rating key: 42 gives /library/metadata/42.
 */
package app.feed

import timing.EpisodeDetails
import app.plex.PlexResource

class MetadataLambda(
    private val service: FeedService,
    private val showDetails: PlexResource,
    private val details: EpisodeDetails
) {

     suspend operator fun invoke(): Result<List<MetadataItem>?> {
          val key = "/library/metadata/${details.ratingKey}"
          return service.imageLoader.loadMetadata(showDetails, key)
     }

 }
