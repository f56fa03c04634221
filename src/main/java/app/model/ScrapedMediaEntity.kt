package app.model

import java.util.Date

/**
 * 已刮削媒体实体模型
 */
data class ScrapedMediaEntity(
    val id: String,
    val sectionId: String,
    val sourceId: String,
    val sourceType: String,
    val folderPath: String,
    val tmdbId: String,
    val mediaType: String,
    val title: String,
    val originalTitle: String?,
    val overview: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val releaseDate: String?,
    val releaseYear: Int?,
    val voteAverage: Double,
    val genreJson: String?,
    val actorJson: String?,
    val matchedFileId: String? = null,
    val matchedFilePath: String? = null,
    val matchedFileName: String? = null,
    val seasonCount: Int = 0,
    val episodeCount: Int = 0,
    val createdAt: Date,
    val updatedAt: Date
)
