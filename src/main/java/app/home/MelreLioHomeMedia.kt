/*
 * Holds a home-screen media record that implements MediaItem and can be written to a Parcel. The
 * series and movie checks compare mediaType with fixed strings, and the poster and backdrop URLs
 * are built from the stored paths at fixed sizes. The watched, favorite, episodes, recent and
 * related members return constants, and the progress reports do nothing. writeToParcel writes the
 * fields in declaration order, so the creator must read them back in exactly that order.
 */
package app.home

import android.os.Parcel
import android.os.Parcelable
import app.model.ScrapedEpisodeEntity
import app.data.model.MediaItem
import app.tmdb.TmdbImageUrls

data class MelreLioHomeMedia(
    val id: String,
    val sectionId: String,
    val sourceId: String,
    val mediaType: String,
    override val title: String,
    override val overview: String?,
    val posterPath: String?,
    val backdropPath: String?,
    override val releaseDate: String?,
    override val voteAverage: Double,
    val createdAtMillis: Long,
    override val genres: List<String>,
    override val progressFraction: Double? = null,
    val seasonCount: Int = 0,
    val recentSeasonNumber: Int? = null,
    val recentEpisodeNumber: Int? = null,
    val recentEpisodeOverview: String? = null,
    val recentStillUrl: String? = null,
    val tmdbId: String = "",
    val lastPlayedAtMillis: Long? = null,
    val playbackPositionSeconds: Long? = null,
    val playbackDurationSeconds: Long? = null
) : Parcelable, MediaItem {
    /**
     * Any mediaType other than "tv" or "movie" makes both this and isMovie false.
     */
    override val isTvSeries: Boolean
        get() = mediaType == "tv"

    override val isMovie: Boolean
        get() = mediaType == "movie"

    /**
     * Always false, whatever the record holds.
     */
    suspend fun isWatched(): Boolean = false

    override val isFavorite: Boolean
        get() = false

    val episodes: List<ScrapedEpisodeEntity>
        get() = emptyList()

    /**
     * Progress, pause and stop reports are ignored for this record.
     */
    override fun reportProgress(position: Double, duration: Double) {}

    override fun reportPaused(position: Double, duration: Double) {}

    override fun reportStopped(position: Double, duration: Double) {}

    override val posterUrl: String?
        get() = TmdbImageUrls.buildImageUrl(posterPath, "w500")

    override val backdropUrl: String?
        get() = TmdbImageUrls.buildImageUrl(backdropPath, "w780")

    val isRecent: Boolean
        get() = false

    val relatedItems: List<MediaItem>
        get() = emptyList()

    override fun describeContents(): Int = 0

    /**
     * The order below is the wire format. Adding, removing or reordering a field means changing
     * the creator in the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(sectionId)
        dest.writeString(sourceId)
        dest.writeString(mediaType)
        dest.writeString(title)
        dest.writeString(overview)
        dest.writeString(posterPath)
        dest.writeString(backdropPath)
        dest.writeString(releaseDate)
        // A non-null field such as voteAverage has no presence flag. Only the fields that can be
        // null get a flag.
        dest.writeDouble(voteAverage)
        dest.writeLong(createdAtMillis)
        dest.writeStringList(genres)
        // Nullable values are written as a presence flag followed by the value
        val progress = progressFraction
        // For example, a progress of 0.5 writes int 1 and then double 0.5, while null writes only
        // int 0.
        if (progress == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(progress)
        }
        dest.writeInt(seasonCount)
        val seasonNumber = recentSeasonNumber
        if (seasonNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(seasonNumber)
        }
        val episodeNumber = recentEpisodeNumber
        if (episodeNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(episodeNumber)
        }
        // writeString accepts null itself, so nullable strings need no flag.
        dest.writeString(recentEpisodeOverview)
        dest.writeString(recentStillUrl)
        dest.writeString(tmdbId)
        val lastPlayed = lastPlayedAtMillis
        if (lastPlayed == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(lastPlayed)
        }
        val position = playbackPositionSeconds
        if (position == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(position)
        }
        // The duration is the last field, so the null case can return right after its flag.
        val duration = playbackDurationSeconds
        if (duration == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeLong(duration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MelreLioHomeMedia> = MelreLioHomeMediaCreator()
    }
}
