/*
 * Holds one scraped episode's metadata, keyed by TMDB id with season and episode numbers, and the
 * media file, if any, matched to it within a source folder.
 */
package app.model

import java.util.Date

data class ScrapedEpisodeEntity(
    val id: String,
    val sectionId: String,
    val mediaId: String,
    val sourceId: String,
    val sourceType: String,
    val folderPath: String,
    val tmdbId: String,
    val seasonNumber: Int,
    val episodeNumber: Int,
    val title: String,
    val overview: String?,
    val stillPath: String?,
    val airDate: String?,
    val matchedFileId: String?,
    val matchedFilePath: String?,
    val matchedFileName: String?,
    val updatedAt: Date
)
