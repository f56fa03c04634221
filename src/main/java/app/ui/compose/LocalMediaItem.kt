/*
 * Holds a locally cataloged movie or TV item and exposes it through both the PlaybackRecord and
 * MediaItem interfaces, many of whose members are mapped onto other fields. Poster and backdrop
 * URLs are built from TMDB image paths at fixed sizes. Every progress callback saves the position
 * through PlaybackCacheUtils for the movie file under sourceId. Equality and hashing cover every
 * constructor field, and the item round-trips through a Parcel whose write order must match the
 * reader behind CREATOR.
 */
package app.ui.compose

import android.os.Parcel
import android.os.Parcelable
import app.library.ui.HomeMedia
import app.data.model.MediaItem
import app.media.PlaybackRecord
import app.media.PlaybackSource
import app.plex.ParcelCreator
import app.tmdb.TmdbImageUrls

class LocalMediaItem(
    val mediaId: String,
    val sectionId: String,
    val sourceId: String,
    val mediaType: String,
    override val title: String,
    override val overview: String?,
    val posterPath: String?,
    val backdropPath: String?,
    override val releaseDate: String?,
    override val voteAverage: Double,
    override val genres: List<String>,
    val actors: List<LocalActorWrapper>,
    val movieFile: PlaybackSource?,
    val progressSeconds: Double?,
    override val progressFraction: Double?,
    val durationSeconds: Double?
) : PlaybackRecord, MediaItem, Parcelable {
    // The list and detail members of MediaItem, over the PlaybackRecord ones.
    override val posterUrl: String? get() = artist
    override val backdropUrl: String? get() = album
    /**
     * isMovie and isTvSeries come from mediaType being "movie" or "tv"; any other type is neither.
     */
    override val isMovie: Boolean get() = isVisible
    override val isTvSeries: Boolean get() = isActive
    /**
     * Always false, because isPlaying is fixed to false.
     */
    override val isFavorite: Boolean get() = isPlaying
    /**
     * Progress, pause and stop reports all end in the same saveProgress call, so they are stored
     * alike.
     */
    override fun reportProgress(position: Double, duration: Double) = seekTo(position, duration)
    override fun reportPaused(position: Double, duration: Double) = setPosition(position, duration)
    override fun reportStopped(position: Double, duration: Double) = updatePosition(position, duration)

    /**
     * The PlaybackRecord id is taken from overview and source from title, so id is null for an
     * item without an overview.
     */
    override val id: String?
        get() = overview

    override val source: String
        get() = title

    /**
     * Posters use the w500 TMDB size and backdrops w780.
     */
    override val artist: String?
        get() = TmdbImageUrls.buildImageUrl(posterPath, "w500")

    override val album: String?
        get() = TmdbImageUrls.buildImageUrl(backdropPath, "w780")

    /**
     * Reports the vote average; playback progress is kept in progressFraction.
     */
    override val progress: Double
        get() = voteAverage

    override val isVisible: Boolean
        get() = mediaType == "movie"

    override val queue: List<String> get() = genres

    override val isActive: Boolean
        get() = mediaType == "tv"

    /**
     * Zero or one entry: the movie file if set, otherwise an empty list.
     */
    override val chapters: List<PlaybackSource>
        get() = listOf(movieFile).filterNotNull()

    /**
     * The record path carries the release date string.
     */
    override val path: String? get() = releaseDate

    /**
     * Compares all sixteen constructor fields, the same ones hashCode mixes, so equal items hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocalMediaItem) return false
        if (mediaId != other.mediaId) return false
        if (sectionId != other.sectionId) return false
        if (sourceId != other.sourceId) return false
        if (mediaType != other.mediaType) return false
        if (title != other.title) return false
        if (overview != other.overview) return false
        if (posterPath != other.posterPath) return false
        if (backdropPath != other.backdropPath) return false
        if (releaseDate != other.releaseDate) return false
        if (voteAverage.compareTo(other.voteAverage) != 0) return false
        if (genres != other.genres) return false
        if (actors != other.actors) return false
        if (movieFile != other.movieFile) return false
        if (progressSeconds != other.progressSeconds) return false
        if (progressFraction != other.progressFraction) return false
        if (durationSeconds != other.durationSeconds) return false
        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with a multiplier of 31, and a null field adds 0.
        var result = mediaId.hashCode()
        result = 31 * result + sectionId.hashCode()
        result = 31 * result + sourceId.hashCode()
        result = 31 * result + mediaType.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (overview?.hashCode() ?: 0)
        result = 31 * result + (posterPath?.hashCode() ?: 0)
        result = 31 * result + (backdropPath?.hashCode() ?: 0)
        result = 31 * result + (releaseDate?.hashCode() ?: 0)
        result = 31 * result + java.lang.Double.hashCode(voteAverage)
        result = 31 * result + genres.hashCode()
        result = 31 * result + actors.hashCode()
        result = 31 * result + (movieFile?.hashCode() ?: 0)
        result = 31 * result + (progressSeconds?.hashCode() ?: 0)
        result = 31 * result + (progressFraction?.hashCode() ?: 0)
        result = 31 * result + (durationSeconds?.hashCode() ?: 0)
        return result
    }

    override val markers: List<LocalActorWrapper> get() = actors

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(mediaId)
        dest.writeString(sectionId)
        dest.writeString(sourceId)
        dest.writeString(mediaType)
        dest.writeString(title)
        dest.writeString(overview)
        dest.writeString(posterPath)
        dest.writeString(backdropPath)
        dest.writeString(releaseDate)
        dest.writeDouble(voteAverage)
        dest.writeStringList(genres)
        // Actors are written as a count followed by each actor's own fields, so the reader must
        // take the count first and then read that many actors.
        dest.writeInt(actors.size)
        actors.forEach { child: LocalActorWrapper -> child.writeToParcel(dest, flags) }
        // writeParcelable also accepts a null movie file.
        dest.writeParcelable(movieFile, flags)
        // Each nullable double gets an int flag: null writes only 0, while a value such as 42.5
        // writes 1 followed by 42.5.
        if (progressSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(progressSeconds)
        }
        if (progressFraction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(progressFraction)
        }
        if (durationSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(durationSeconds)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reports false without loading anything.
     */
    override suspend fun fetchDetails(): Boolean = false

    /**
     * The record keeps the catalog fields and progressFraction but drops actors, the movie file,
     * progressSeconds and durationSeconds; 0L fills the slot after voteAverage.
     */
    fun copyToRecord(): HomeMedia = HomeMedia(
        mediaId, sectionId, sourceId, mediaType, title,
        overview, posterPath, backdropPath, releaseDate,
        voteAverage, 0L, genres, progressFraction
    )

    /**
     * Log text uses the label LocalMediaWrapper and lists every field.
     */
    override fun toString(): String {
        return "LocalMediaWrapper(id=$mediaId, sectionId=$sectionId, sourceId=$sourceId, mediaType=$mediaType, title=$title, overview=$overview, posterPath=$posterPath, backdropPath=$backdropPath, releaseDate=$releaseDate, voteAverage=$voteAverage, genres=$genres, actors=$actors, movieFile=$movieFile, progressSeconds=$progressSeconds, progressFraction=$progressFraction, durationSeconds=$durationSeconds)"
    }

    override fun updatePosition(position: Double, duration: Double) {
        PlaybackCacheUtils.saveProgress(movieFile, sourceId, position, duration)
    }

    /**
     * duration reports progressFraction rather than durationSeconds.
     */
    override val duration: Double?
        get() = progressFraction

    override val isPlaying: Boolean
        get() = false

    override val isLocked: Boolean
        get() = false

    override fun setPosition(position: Double, duration: Double) {
        PlaybackCacheUtils.saveProgress(movieFile, sourceId, position, duration)
    }

    override fun seekTo(position: Double, duration: Double) {
        PlaybackCacheUtils.saveProgress(movieFile, sourceId, position, duration)
    }

    companion object {
        // Shared creator; kind 1 reads this class
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<LocalMediaItem> = ParcelCreator<LocalMediaItem>(1)
    }
}
