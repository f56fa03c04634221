/*
 * Wraps a scraped media database row as a parcelable BaseMedia for the home library. Instances
 * come from the companion factories fromEntity or fromEntityWithProgress. These copy the entity
 * fields, turn the creation date into epoch millis and decode the genre JSON through parseGenres.
 * The BaseMedia getters pass fields through, turning stored image paths into sized URLs with
 * TmdbImageUrls. Favorite, download, actor, playback-file and progress-writing members return
 * fixed values or do nothing, so changes made through them are not kept.
 */
package com.melrelio.app.ui.home.library

import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelio.app.service.BaseActor
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.BaseMediaFile
import app.model.ScrapedEpisodeEntity
import app.model.ScrapedMediaEntity
import app.tmdb.TmdbImageUrls
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties, so every one of them
 * must be parcelable.
 */
@Parcelize
data class MelreLioHomeMedia(
    val id: String,
    val sectionId: String,
    val sourceId: String,
    val mediaType: String,
    val title: String,
    val overview: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val releaseDate: String?,
    val voteAverage: Double,
    val createdAtMillis: Long,
    val genres: List<String> = emptyList(),
    val progressFraction: Double? = null,
    val seasonCount: Int = 0,
    val recentSeasonNumber: Int? = null,
    val recentEpisodeNumber: Int? = null,
    val recentEpisodeOverview: String? = null,
    val recentStillUrl: String? = null,
) : BaseMedia, Parcelable {

    override val mediaName: String get() = title
    override val mediaScore: Double get() = voteAverage
    /**
     * A null path gives a null URL without calling buildImageUrl; posters ask for size "w500",
     * backdrops for "w780".
     */
    override val posterUrl: String? get() = posterPath?.let { TmdbImageUrls.buildImageUrl(it, "w500") }
    override val backdropUrl: String? get() = backdropPath?.let { TmdbImageUrls.buildImageUrl(it, "w780") }
    override val mediaOverview: String? get() = overview
    override val mediaReleaseDate: String? get() = releaseDate
    override val mediaGenres: List<String> get() = genres

    /**
     * The match is exact and case-sensitive, so a value such as "TV" or "person" makes both
     * isMovie and isTV false.
     */
    override val isMovie: Boolean get() = mediaType == "movie"
    override val isTV: Boolean get() = mediaType == "tv"
    override val isFavorite: Boolean get() = false
    /**
     * This is always null when built by fromEntity; only fromEntityWithProgress fills it.
     */
    override val progress: Double? get() = progressFraction

    override fun mediaCanDownload(): Boolean = false
    override val mediaActors: List<BaseActor> get() = emptyList()
    override fun playableFiles(): List<BaseMediaFile> = emptyList()

    /**
     * This always reports false and changes no state; the three setters and supportActionLike
     * below likewise store nothing.
     */
    override suspend fun toggleFavorite(): Boolean = false
    override fun setProgress(current: Double, total: Double) {}
    override fun setPlayStopped(current: Double, total: Double) {}
    override fun setPlayPaused(current: Double, total: Double) {}
    override fun supportActionLike(): Boolean = false

    companion object {
        /**
         * Returns an empty list for null or blank input, for JSON that Gson cannot parse, and when
         * Gson yields null, as for the text "null". For example, ["Drama","Crime"] gives a
         * two-item list.
         */
        fun parseGenres(json: String?): List<String> {
            if (json.isNullOrBlank()) return emptyList()
            return runCatching {
                // The anonymous TypeToken subclass keeps the List<String> element type that
                // erasure would otherwise drop.
                val type = object : TypeToken<List<String>>() {}.type
                Gson().fromJson<List<String>>(json, type) ?: emptyList()
            }.getOrElse { emptyList() }
        }

        /**
         * Progress and the recent-episode fields keep their defaults here, and createdAt.time
         * supplies epoch milliseconds.
         */
        fun fromEntity(entity: ScrapedMediaEntity): MelreLioHomeMedia = MelreLioHomeMedia(
            id = entity.id,
            sectionId = entity.sectionId,
            sourceId = entity.sourceId,
            mediaType = entity.mediaType,
            title = entity.title,
            overview = entity.overview,
            posterPath = entity.posterPath,
            backdropPath = entity.backdropPath,
            releaseDate = entity.releaseDate,
            voteAverage = entity.voteAverage,
            createdAtMillis = entity.createdAt.time,
            genres = parseGenres(entity.genreJson),
            progressFraction = null,
            seasonCount = entity.seasonCount,
        )

        /**
         * A null recentEpisode leaves all four recent fields null; the episode still path gets the
         * same "w780" size as the backdrop.
         */
        fun fromEntityWithProgress(
            entity: ScrapedMediaEntity,
            fraction: Double?,
            recentEpisode: ScrapedEpisodeEntity? = null,
        ): MelreLioHomeMedia = MelreLioHomeMedia(
            id = entity.id,
            sectionId = entity.sectionId,
            sourceId = entity.sourceId,
            mediaType = entity.mediaType,
            title = entity.title,
            overview = entity.overview,
            posterPath = entity.posterPath,
            backdropPath = entity.backdropPath,
            releaseDate = entity.releaseDate,
            voteAverage = entity.voteAverage,
            createdAtMillis = entity.createdAt.time,
            genres = parseGenres(entity.genreJson),
            progressFraction = fraction,
            seasonCount = entity.seasonCount,
            recentSeasonNumber = recentEpisode?.seasonNumber,
            recentEpisodeNumber = recentEpisode?.episodeNumber,
            recentEpisodeOverview = recentEpisode?.overview,
            recentStillUrl = recentEpisode?.stillPath?.let { TmdbImageUrls.buildImageUrl(it, "w780") },
        )
    }
}
