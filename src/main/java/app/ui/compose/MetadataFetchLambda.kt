/*
 * Refreshes the loader's current item through the Plex client, using the show's key for episodes
 * and the item's own key otherwise. A hit replaces loader.currentItem and is wrapped with the
 * loader's details. A miss returns the loader's current media value, or initialMedia if that value
 * is null.
 */
package app.ui.compose

import app.plex.PlexMediaWrapper

class MetadataFetchLambda(
    private val loader: MediaEpisodeLoader
) : suspend () -> PlexMediaWrapper {
    override suspend operator fun invoke(): PlexMediaWrapper {
        val currentEpisode = loader.currentItem
        // Episodes are looked up through their show when the show's key is known.
        val metadataId = if (currentEpisode.type.lowercase() == "episode" && currentEpisode.grandparentRatingKey != null) {
            "/library/metadata/${currentEpisode.grandparentRatingKey}"
        } else {
            "/library/metadata/${currentEpisode.ratingKey}"
        }
        val updatedItem = loader.plexClient.getMetaInfo(loader.details, metadataId).firstOrNull()
        return if (updatedItem != null) {
            // Later calls start from this item. After an episode is swapped for its show's record,
            // the next call tests the new item's type and key instead.
            loader.currentItem = updatedItem
            PlexMediaWrapper(updatedItem, loader.details)
        } else {
            loader.media.value ?: loader.initialMedia
        }
    }
}
