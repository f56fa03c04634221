/*
 * Builds download metadata for a title by matching an episode record first and a media record
 * second, each on the trimmed title, media type and TMDB id.
 */
package app.library.scan

import app.network.ImageUrls

internal suspend fun LibraryScanRepository.buildDownloadMediaMetadata(
    title: String,
    mediaType: String,
    tmdbId: String,
): DownloadMediaMetadata? {
    val normalizedTitle = title.trim()
    val normalizedMediaType = mediaType.trim()
    val normalizedTmdbId = tmdbId.trim()
    // A blank media type is still allowed, but a blank title or id yields null before any query
    // runs.
    if (normalizedTitle.isEmpty() || normalizedTmdbId.isEmpty()) return null

    val episode = fileDao.episodeDao.queryFiles(normalizedTitle, normalizedMediaType, normalizedTmdbId)
    if (episode == null) {
        val media = fileDao.mediaDao.queryMedia(normalizedTitle, normalizedMediaType, normalizedTmdbId) ?: return null
        return DownloadMediaMetadata(
            season = 0,
            posterUrl = ImageUrls.buildUrl(media.posterPath, "w500"),
            mediaTitle = media.title,
            tmdbId = media.id,
            episodeTmdbId = null,
        )
    }

    // This may be null, which leaves the poster and series id null while the episode fields still
    // fill in.
    val media = fileDao.getMediaByFolder(episode.name)
    return DownloadMediaMetadata(
        season = episode.seasonIndex,
        posterUrl = ImageUrls.buildUrl(media?.posterPath, "w500"),
        mediaTitle = episode.name,
        tmdbId = media?.id,
        episodeTmdbId = episode.episodeId,
    )
}
