/*
 * Holds one home library card as an immutable record that can be passed through a Parcel and used
 * as both a PlaybackRecord and a MediaItem. The Parcel constructor and writeToParcel must keep the
 * same field order, and each nullable number is written with an int flag before it. The
 * PlaybackRecord members map onto the card's own fields. The MediaItem members forward to those,
 * and its progress reports end in no-op methods. fromScrapedMedia builds a card from a stored
 * scraped row, with its progress and optional latest episode.
 */
package app.library.ui

import android.os.Parcel
import android.os.Parcelable
import app.media.MediaInfoRecord
import app.data.model.MediaItem
import app.media.PlaybackRecord
import app.model.ScrapedEpisodeEntity
import app.model.ScrapedMediaEntity
import app.tmdb.TmdbImageUrls
import com.melrelio.app.ui.home.library.MelreLioHomeMedia

/**
 * createdAtMillis and lastPlayedAtMillis hold epoch milliseconds. playbackPositionSeconds and
 * playbackDurationSeconds hold seconds. seasonCount defaults to 0 when no count is supplied.
 */
data class HomeMedia(
    override val id: String,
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
    val playbackDurationSeconds: Long? = null,
) : PlaybackRecord, MediaItem, Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, so any change to one side must
     * be mirrored on the other. Non-null strings use orEmpty, so a null coming from the parcel
     * becomes an empty string. For a nullable number, a flag of 0 yields null without reading a
     * value, and any other flag reads the value that follows.
     */
    constructor(parcel: Parcel) : this(
        id = parcel.readString().orEmpty(),
        sectionId = parcel.readString().orEmpty(),
        sourceId = parcel.readString().orEmpty(),
        mediaType = parcel.readString().orEmpty(),
        title = parcel.readString().orEmpty(),
        overview = parcel.readString(),
        posterPath = parcel.readString(),
        backdropPath = parcel.readString(),
        releaseDate = parcel.readString(),
        voteAverage = parcel.readDouble(),
        createdAtMillis = parcel.readLong(),
        genres = parcel.createStringArrayList().orEmpty(),
        progressFraction = if (parcel.readInt() == 0) null else parcel.readDouble(),
        seasonCount = parcel.readInt(),
        recentSeasonNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
        recentEpisodeNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
        recentEpisodeOverview = parcel.readString(),
        recentStillUrl = parcel.readString(),
        tmdbId = parcel.readString().orEmpty(),
        lastPlayedAtMillis = if (parcel.readInt() == 0) null else parcel.readLong(),
        playbackPositionSeconds = if (parcel.readInt() == 0) null else parcel.readLong(),
        playbackDurationSeconds = if (parcel.readInt() == 0) null else parcel.readLong(),
    )

    /**
     * Each nullable number is written as a flag followed by its value. For example,
     * progressFraction 0.25 writes 1 and then 0.25, while null writes only 0 and no double.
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
        dest.writeDouble(voteAverage)
        dest.writeLong(createdAtMillis)
        // Written as a string list so that createStringArrayList can read it back as a list on the
        // other side.
        dest.writeStringList(genres)
        if (progressFraction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(progressFraction)
        }
        // seasonCount is non-null, so it is written with no flag, and the reader takes the next
        // int as the count.
        dest.writeInt(seasonCount)
        if (recentSeasonNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(recentSeasonNumber)
        }
        if (recentEpisodeNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(recentEpisodeNumber)
        }
        dest.writeString(recentEpisodeOverview)
        dest.writeString(recentStillUrl)
        dest.writeString(tmdbId)
        if (lastPlayedAtMillis == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(lastPlayedAtMillis)
        }
        if (playbackPositionSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(playbackPositionSeconds)
        }
        if (playbackDurationSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(playbackDurationSeconds)
        }
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * Replaces the default data class text, and uses the MelreLioHomeMedia prefix instead of
     * HomeMedia.
     */
    override fun toString(): String =
        "MelreLioHomeMedia(id=" + id + ", sectionId=" + sectionId + ", sourceId=" + sourceId +
            ", mediaType=" + mediaType + ", title=" + title + ", overview=" + overview +
            ", posterPath=" + posterPath + ", backdropPath=" + backdropPath + ", releaseDate=" + releaseDate +
            ", voteAverage=" + voteAverage + ", createdAtMillis=" + createdAtMillis + ", genres=" + genres +
            ", progressFraction=" + progressFraction + ", seasonCount=" + seasonCount +
            ", recentSeasonNumber=" + recentSeasonNumber + ", recentEpisodeNumber=" + recentEpisodeNumber +
            ", recentEpisodeOverview=" + recentEpisodeOverview + ", recentStillUrl=" + recentStillUrl +
            ", tmdbId=" + tmdbId + ", lastPlayedAtMillis=" + lastPlayedAtMillis +
            ", playbackPositionSeconds=" + playbackPositionSeconds +
            ", playbackDurationSeconds=" + playbackDurationSeconds + ")"

    /**
     * The PlaybackRecord members are filled from card fields: source is the title, path is the
     * release date, queue is the genres, duration is the progress fraction, and progress is the
     * vote average.
     */
    override val source get() = title
    override val path get() = releaseDate
    override val queue get() = genres
    override val duration get() = progressFraction
    /**
     * Builds the poster URL at size w500 and the backdrop URL at w780. Both are computed again on
     * every read.
     */
    override val artist get() = TmdbImageUrls.buildImageUrl(posterPath, "w500")
    override val album get() = TmdbImageUrls.buildImageUrl(backdropPath, "w780")
    /**
     * The card has no markers or chapters and is never locked or playing, whatever its other
     * fields hold.
     */
    override val markers: List<MediaInfoRecord> get() = emptyList()
    override val chapters: List<Any> get() = emptyList()
    override val isLocked: Boolean get() = false
    override val isPlaying: Boolean get() = false
    override val progress: Double get() = voteAverage
    /**
     * Both checks are exact, case-sensitive matches. A mediaType of "TV" or any other value makes
     * both isActive and isVisible false.
     */
    override val isActive: Boolean get() = mediaType == "tv"
    override val isVisible: Boolean get() = mediaType == "movie"

    /**
     * Returns false without fetching anything, so callers get no extra details for a card.
     */
    override suspend fun fetchDetails(): Boolean = false

    // Home items do not track playback reports.
    override fun seekTo(position: Double, total: Double) {}

    override fun setPosition(position: Double, total: Double) {}

    override fun updatePosition(position: Double, total: Double) {}

    // The list and detail members of MediaItem, over the PlaybackRecord ones.
    override val posterUrl: String? get() = artist
    override val backdropUrl: String? get() = album
    override val isMovie: Boolean get() = isVisible
    override val isTvSeries: Boolean get() = isActive
    override val isFavorite: Boolean get() = isPlaying
    /**
     * All three reports forward to empty methods, so progress, pause and stop reports change
     * nothing.
     */
    override fun reportProgress(position: Double, duration: Double) = seekTo(position, duration)
    override fun reportPaused(position: Double, duration: Double) = setPosition(position, duration)
    override fun reportStopped(position: Double, duration: Double) = updatePosition(position, duration)

    /**
     * Named CREATOR because the Android Parcelable runtime looks up a static field with that name
     * in order to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<HomeMedia> {
        override fun createFromParcel(parcel: Parcel): HomeMedia = HomeMedia(parcel)
        // Returns an array of the requested size in which every slot is null, as the creator
        // contract expects.
        override fun newArray(size: Int): Array<HomeMedia?> = arrayOfNulls(size)

        /**
         * The card of a scraped media row with its progress; with no recent episode the four
         * recent-episode fields stay null. The still is sized w780 like the backdrop.
         */
        fun fromScrapedMedia(
            entity: ScrapedMediaEntity,
            progressFraction: Double?,
            recentEpisode: ScrapedEpisodeEntity?,
        ): HomeMedia = HomeMedia(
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
            genres = MelreLioHomeMedia.parseGenres(entity.genreJson),
            progressFraction = progressFraction,
            seasonCount = entity.seasonCount,
            recentSeasonNumber = recentEpisode?.seasonNumber,
            recentEpisodeNumber = recentEpisode?.episodeNumber,
            recentEpisodeOverview = recentEpisode?.overview,
            recentStillUrl = recentEpisode?.stillPath?.let { TmdbImageUrls.buildImageUrl(it, "w780") },
            tmdbId = entity.tmdbId,
        )
    }
}
