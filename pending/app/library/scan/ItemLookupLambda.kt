/*
 * Finds download metadata for a file by trimmed section id, path and file name, trying an episode
 * match before a media match, and returns null when neither matches or the section id or file name
 * is blank.
 */
package app.library.scan

import app.tmdb.TmdbImageUrls

suspend fun LibraryScanRepository.itemLookupLambda(
    sectionId: String,
    relativePath: String,
    fileName: String
): DownloadMediaMetadata? {
    val normalizedSectionId = sectionId.trim()
    val normalizedPath = relativePath.trim()
    val normalizedFileName = fileName.trim()
    // The path may be empty after trimming; only section id and file name must be non-blank.
    if (normalizedSectionId.isEmpty() || normalizedFileName.isEmpty()) {
        return null
    }
    cacheLookup.findEpisodeByMatchedFile(
        sectionId = normalizedSectionId,
        relativePath = normalizedPath,
        matchedFileName = normalizedFileName
    )?.let { episode ->
        val media = cacheLookup.loadMedia(episode.mediaId)
        // The episode's media may be missing, so title and poster path can pass as null.
        return DownloadMediaMetadata(
            seasonNumber = episode.seasonNumber,
            posterUrl = TmdbImageUrls.metadataUrl(media?.posterPath, "w500"),
            mediaId = episode.mediaId,
            mediaTitle = media?.title,
            episodeId = episode.id
        )
    }

    cacheLookup.findMediaByMatchedFile(
        sectionId = normalizedSectionId,
        relativePath = normalizedPath,
        matchedFileName = normalizedFileName
    )?.let { media ->
        return DownloadMediaMetadata(
            seasonNumber = 0,
            posterUrl = TmdbImageUrls.metadataUrl(media.posterPath, "w500"),
            mediaId = media.id,
            mediaTitle = media.title,
            episodeId = null
        )
    }
    return null
}
