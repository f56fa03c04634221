package app.ui.compose

import app.plex.PlexMediaWrapper

class MetadataFetchLambda(
    private val awaitResult: MediaEpisodeLoader
) : suspend () -> PlexMediaWrapper {
    override suspend operator fun invoke(): PlexMediaWrapper {
        val currentEpisode = awaitResult.currentItem
        // Episodes are looked up through their show when the show's key is known.
        val metadataId = if (currentEpisode.type.lowercase() == "episode" && currentEpisode.grandparentRatingKey != null) {
            "/library/metadata/${currentEpisode.grandparentRatingKey}"
        } else {
            "/library/metadata/${currentEpisode.ratingKey}"
        }
        // Only the first returned item is used. On an empty result currentItem is left unchanged
        // and the last result, or else the initial media, is returned.
        val updatedItem = awaitResult.plexClient.getMetaInfo(awaitResult.details, metadataId).firstOrNull()
        return if (updatedItem != null) {
            awaitResult.currentItem = updatedItem
            PlexMediaWrapper(updatedItem, awaitResult.details)
        } else {
            awaitResult.media.value ?: awaitResult.initialMedia
        }
    }
}
