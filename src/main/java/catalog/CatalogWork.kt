/*
 * Models one movie or TV work from the catalog service and derives display values from its raw
 * TMDB paths, genre links and credits. The derived data is offered under the PlaybackRecord
 * members, and the MediaItem members read through those, so one getter chain feeds both. Playback
 * setters and fetchDetails do nothing here. writeToParcel flattens every field, nested objects and
 * lists included, in a fixed order that its CREATOR must read back identically.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable
import app.data.model.MediaItem
import app.media.PlaybackRecord
import app.tmdb.TmdbImageUrls

data class CatalogWork(
    override val id: String = "",
    val tmdbId: String = "",
    val mediaType: String = "",
    override val title: String = "",
    val originalTitle: String? = null,
    override val overview: String? = null,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    override val voteAverage: Double = 0.0,
    val releaseYear: Int? = null,
    val primaryDate: String? = null,
    val movie: CatalogMovie? = null,
    val tvSeries: CatalogTvSeries? = null,
    val workGenres: List<CatalogWorkGenre> = emptyList(),
    val credits: List<CatalogCredit> = emptyList(),
    val assets: List<CatalogAsset> = emptyList(),
) : Parcelable, PlaybackRecord, MediaItem {
    // The list and detail members of MediaItem, over the PlaybackRecord ones.
    override val posterUrl: String? get() = artist
    override val backdropUrl: String? get() = album
    override val releaseDate: String? get() = path
    override val progressFraction: Double? get() = duration
    override val isMovie: Boolean get() = isVisible
    override val isTvSeries: Boolean get() = isActive
    override val genres: List<String> get() = queue
    override val isFavorite: Boolean get() = isPlaying
    /**
     * reportProgress maps to seekTo, reportPaused to setPosition and reportStopped to
     * updatePosition; all three are no-ops, so progress reports are dropped.
     */
    override fun reportProgress(position: Double, duration: Double) = seekTo(position, duration)
    override fun reportPaused(position: Double, duration: Double) = setPosition(position, duration)
    override fun reportStopped(position: Double, duration: Double) = updatePosition(position, duration)

    val mediaTypeEnum: MediaType2?
        get() = MediaType2.parse(mediaType)

    val posterImageUrl: String?
        get() = TmdbImageUrls.buildImageUrl(posterPath, "w500")

    /**
     * An explicit backdropPath wins; otherwise the first asset typed BACKDROP in any case supplies
     * the path, e.g. assets [POSTER /a, Backdrop /b] give /b at size w780.
     */
    val backdropImageUrl: String?
        get() = TmdbImageUrls.buildImageUrl(
            backdropPath ?: assets.firstOrNull { it.assetType.equals("BACKDROP", ignoreCase = true) }?.filePath, "w780"
        )

    /**
     * Trims both titles, drops blanks and removes case-insensitive duplicates keeping the first,
     * so title " Dune " with originalTitle "DUNE" gives ["Dune"].
     */
    val normalizedSearchTitles: List<String>
        get() = buildList {
            title.trim().ifEmpty { null }?.let(::add)
            originalTitle?.trim()?.ifEmpty { null }?.let(::add)
        }.distinctBy { it.lowercase() }

    /**
     * Skips links with no genre or a blank name and removes only exact duplicates, so "Drama" and
     * "drama" both remain.
     */
    val genreList: List<String>
        get() = workGenres.mapNotNull { it.genre?.name?.trim()?.takeIf { name -> name.isNotEmpty() } }.distinct()

    /**
     * Keeps credits typed CAST in any case, using characterName as the role and falling back to
     * job when it is null.
     */
    val cast: List<CatalogActor>
        get() = credits
            .filter { it.creditType.equals("CAST", ignoreCase = true) }
            .map {
                CatalogActor(
                    id = it.person.id,
                    tmdbId = it.person.tmdbId,
                    name = it.person.name,
                    role = it.characterName ?: it.job,
                    profilePath = it.person.profilePath,
                )
            }

    override val source: String
        get() = title
    val id2: String?
        get() = id
    /**
     * Prefers primaryDate, then the series first air date, then the year as text, e.g. only
     * releaseYear 2021 gives "2021".
     */
    override val path: String?
        get() = primaryDate ?: tvSeries?.firstAirDate ?: releaseYear?.toString()
    override val duration: Double?
        get() = null
    /**
     * True only when mediaType parses to MOVIE; an unparsed type makes both this and isActive
     * false.
     */
    override val isVisible: Boolean
        get() = mediaTypeEnum == MediaType2.MOVIE
    override val isActive: Boolean
        get() = mediaTypeEnum == MediaType2.TV
    override val isPlaying: Boolean
        get() = false
    override val isLocked: Boolean
        get() = false
    /**
     * Returns voteAverage, so a work rated 7.5 reports 7.5 here.
     */
    override val progress: Double
        get() = voteAverage
    override val artist: String?
        get() = posterImageUrl
    override val queue: List<String>
        get() = genreList
    override val album: String?
        get() = backdropImageUrl
    override val markers: List<CatalogActor>
        get() = cast
    override val chapters: List<Any>
        get() = emptyList()

    override fun setPosition(targetSeconds: Double, durationSeconds: Double) = Unit

    override fun seekTo(targetSeconds: Double, durationSeconds: Double) = Unit

    override fun updatePosition(progress: Double, durationSeconds: Double) = Unit

    override suspend fun fetchDetails(): Boolean = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(tmdbId)
        dest.writeString(mediaType)
        dest.writeString(title)
        dest.writeString(originalTitle)
        dest.writeString(overview)
        dest.writeString(posterPath)
        dest.writeString(backdropPath)
        dest.writeDouble(voteAverage)
        // Nullable values are prefixed with 0 (absent) or 1 (present)
        if (releaseYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(releaseYear)
        }
        dest.writeString(primaryDate)
        // Nested parcelables get the same flag, then write their fields inline rather than through
        // writeParcelable, so no class name is recorded.
        if (movie == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            movie.writeToParcel(dest, flags)
        }
        if (tvSeries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tvSeries.writeToParcel(dest, flags)
        }
        // Each list is written as its size followed by the elements, letting the reader loop that
        // many times; an empty list writes just 0.
        dest.writeInt(workGenres.size)
        workGenres.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(credits.size)
        credits.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(assets.size)
        assets.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogWork> = TmdbParcelCreator(0) as Parcelable.Creator<CatalogWork>
    }
}
