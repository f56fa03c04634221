/*
 * Immutable media record that exposes its fields through the ShapeDetails interface and can be
 * written to a Parcel. The overrides map release date, genres, title, poster and backdrop URLs,
 * rating and saved position onto generic names. The three drawing-named methods all start the same
 * rating update for the attached file, and toPlaybackItem copies the shared fields into a
 * HomeMedia.
 */
package app.mediadetail

import android.os.Parcel
import android.os.Parcelable
import app.emby.ParcelCreatorFactory
import app.library.ui.HomeMedia
import app.data.model.PlayableMedia
import app.media.model.ShapeDetails
import app.tmdb.network.ImageUrlBuilder

data class LocalMediaWrapper(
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
    val genres: List<String>,
    val actors: List<Actor>,
    val movieFile: PlayableMedia?,
    val progressSeconds: Double?,
    val progressFraction: Double?,
    val durationSeconds: Double?,
) : ShapeDetails,
    Parcelable {

    override val typeLabel: String? get() = releaseDate

    override val tags: List<String> get() = genres

    override val body: String get() = title

    /**
     * URLs are built on every read: the poster at size w500 for header, and the backdrop at w780
     * for note.
     */
    override val header: String? get() = ImageUrlBuilder.buildUrl(posterPath, "w500")

    override val footer: String? get() = overview

    override val note: String? get() = ImageUrlBuilder.buildUrl(backdropPath, "w780")

    /**
     * progress reports the vote average, while progressText reports the saved position in seconds.
     */
    override val progress: Double get() = voteAverage

    override val progressText: Double? get() = progressSeconds

    /**
     * percent and warning split on mediaType: "tv" sets the first, "movie" the second, and any
     * other value sets neither.
     */
    override val percent: Boolean get() = mediaType == "tv"

    override val detail: Boolean get() = false

    override val flagged: Boolean get() = false

    override val warning: Boolean get() = mediaType == "movie"

    override val entries: List<Actor> get() = actors

    /**
     * A null movieFile yields an empty list, otherwise a one-element list.
     */
    override val points: List<PlayableMedia> get() = listOfNotNull(movieFile)

    /**
     * lineTo, moveTo and curveTo each pass movieFile and sourceId with x and y to
     * BackgroundTasks.launchRatingUpdate, so they behave identically.
     */
    override fun lineTo(
        x: Double,
        y: Double,
    ) {
        BackgroundTasks.launchRatingUpdate(movieFile, sourceId, x, y)
    }

    override fun moveTo(
        x: Double,
        y: Double,
    ) {
        BackgroundTasks.launchRatingUpdate(movieFile, sourceId, x, y)
    }

    override fun curveTo(
        x: Double,
        y: Double,
    ) {
        BackgroundTasks.launchRatingUpdate(movieFile, sourceId, x, y)
    }

    /**
     * Returns false without doing any work.
     */
    override suspend fun supply(): Boolean = false

    /**
     * The creation time is left at 0 here; only the progress fraction carries resume state.
     */
    fun toPlaybackItem(): HomeMedia =
        HomeMedia(
            id = id,
            sectionId = sectionId,
            sourceId = sourceId,
            mediaType = mediaType,
            title = title,
            overview = overview,
            posterPath = posterPath,
            backdropPath = backdropPath,
            releaseDate = releaseDate,
            voteAverage = voteAverage,
            createdAtMillis = 0L,
            genres = genres,
            progressFraction = progressFraction,
        )

    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, so a reader has to consume them in exactly this
     * sequence.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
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
        dest.writeStringList(genres)
        // Actors go out as a count followed by each actor's own parcel data, so the count tells a
        // reader how many entries to read.
        dest.writeInt(actors.size)
        actors.forEach { it.writeToParcel(dest, flags) }
        dest.writeParcelable(movieFile, flags)
        // Nullable doubles are written as a presence flag followed by the value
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

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorFactory(2)
    }
}
