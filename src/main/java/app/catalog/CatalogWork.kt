/*
 * CatalogWork is an immutable catalog entry that exposes its raw API fields through the MediaItem
 * interface and can be passed between Android components as a Parcelable. Its computed properties
 * turn raw paths, credits, genres and ratings into display values on every read, so nothing is
 * cached. writeToParcel writes the fields in a fixed order, and ParcelCreator kind 0 must read
 * them back in that same order. Nullable scalars and nested objects are preceded by a 0/1 presence
 * flag, and lists are preceded by their element count.
 */
package app.catalog

import android.os.Parcel
import android.os.Parcelable
import app.data.model.MediaItem
import catalog.CatalogAsset
import catalog.CatalogWorkGenre
import catalog.MediaType2

/**
 * Every property defaults to an empty or null value, so a work built with no arguments has empty
 * ids and title and no media type.
 */
class CatalogWork(
    val id: String = "",
    val tmdbId: String = "",
    private val mediaType: String = "",
    override val title: String = "",
    val originalTitle: String? = null,
    override val overview: String? = null,
    private val posterPath: String? = null,
    private val hasTextlessPoster: Boolean? = null,
    private val posterLanguage: String? = null,
    private val backdropPath: String? = null,
    override val voteAverage: Double = 0.0,
    val releaseYear: Int? = null,
    private val primaryDate: String? = null,
    val movie: MovieDetails? = null,
    val tvSeries: CatalogTvSeries? = null,
    private val workGenres: List<CatalogWorkGenre> = emptyList(),
    private val credits: List<CatalogCredit> = emptyList(),
    val assets: List<CatalogAsset> = emptyList(),
    private val contentRatings: List<CatalogContentRating>? = null,
) : MediaItem, Parcelable {
    /**
     * Returns the TMDB id, not the catalog id.
     */
    val mediaId: String get() = tmdbId
    /**
     * An unrecognised mediaType gives a null typedMediaType, so this and isTvSeries are then both
     * false.
     */
    override val isMovie: Boolean get() = typedMediaType == MediaType2.MOVIE
    override val isTvSeries: Boolean get() = typedMediaType == MediaType2.TV
    override val posterUrl: String? get() = UrlUtils.toImageUrl(posterPath)
    /**
     * Gives a URL only when hasTextlessPoster is exactly true. Both null and false count as no
     * textless poster.
     */
    val posterUrlIfTextless: String? get() = if (hasTextlessPoster == true) UrlUtils.toImageUrl(posterPath) else null
    /**
     * An explicit backdropPath wins. Otherwise the path of the first asset whose type is
     * "backdrop", matched in any letter case, is used.
     */
    override val backdropUrl: String? get() = UrlUtils.toImageUrl(backdropPath ?: assets.firstOrNull { it.assetType.equals("BACKDROP", ignoreCase = true) }?.filePath)
    val synopsis: String? get() = overview
    override val genres: List<String> get() = getGenreNameList()
    /**
     * Catalog works are never local, saved or favourited, and carry no progress or score. The
     * report callbacks below do nothing.
     */
    val isLocal: Boolean get() = false
    val isSaved: Boolean get() = false
    override val isFavorite: Boolean get() = false
    override val progressFraction: Double? get() = null
    /**
     * Falls back in order: primaryDate, then the series first-air date, then the year as text. For
     * example, with no primaryDate, no series and releaseYear 2004, the result is "2004".
     */
    override val releaseDate: String? get() = primaryDate ?: (tvSeries?.firstAirDate ?: releaseYear)?.toString()
    val optionalScore: Double? get() = null
    val relatedItems: List<MediaItem> get() = emptyList()
    override fun reportProgress(position: Double, duration: Double) {}
    override fun reportPaused(position: Double, duration: Double) {}
    override fun reportStopped(position: Double, duration: Double) {}
    val typedMediaType: MediaType2? get() = MediaType2.parse(mediaType)
    val mediaTypeName: String get() = mediaType

    /**
     * Only credits whose type is "cast" in any letter case become actors. The role uses
     * characterName and falls back to job when there is none.
     */
    val castMembers: List<CatalogActor>
        get() = credits
            .filter { it.creditType.equals("CAST", ignoreCase = true) }
            .map { credit ->
                CatalogActor(
                    id = credit.person.id,
                    profilePath = credit.person.profilePath,
                    name = credit.person.name,
                    role = credit.characterName ?: credit.job,
                    tmdbId = credit.person.tmdbId
                )
            }
    val displayTitle: String
        get() = title
    val searchTitles: List<String>
        get() {
            // Titles that trimToNull returns null for are dropped, so a missing originalTitle
            // simply leaves it out.
            val values = listOfNotNull(UrlUtils.trimToNull(title), UrlUtils.trimToNull(originalTitle))
            // Duplicates are removed ignoring case, and the first spelling is kept. "Heat" and
            // "HEAT" give just ["Heat"].
            return values.distinctBy { it.lowercase() }
        }
    val usContentRating: String?
        get() = (contentRatings.orEmpty()).firstOrNull {
            it.getCountryCode() == "US" && it.getRatingText().isNotEmpty()
        }?.getRatingText()
    fun getGenreNameList(): List<String> {
        // Names are trimmed, empty or missing ones are skipped, and duplicates are removed in
        // first-seen order. For example, [" Drama", "Drama", ""] gives ["Drama"].
        return workGenres
            .mapNotNull { it.genre?.name?.trim()?.takeIf(String::isNotEmpty) }
            .distinct()
    }

    override fun toString(): String = "CatalogWork(id=$id, tmdbId=$tmdbId, mediaType=$mediaType, title=$title, originalTitle=$originalTitle, overview=$overview, posterPath=$posterPath, hasTextlessPoster=$hasTextlessPoster, posterLanguage=$posterLanguage, backdropPath=$backdropPath, voteAverage=$voteAverage, releaseYear=$releaseYear, primaryDate=$primaryDate, movie=$movie, tvSeries=$tvSeries, workGenres=$workGenres, credits=$credits, assets=$assets, contentRatings=$contentRatings)"
    /**
     * Combines all 19 constructor fields with the usual multiply-by-31 scheme. A null field
     * contributes 0, so hashCode stays consistent with equals.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + tmdbId.hashCode()
        result = result * 31 + mediaType.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + originalTitle.hashCode()
        result = result * 31 + overview.hashCode()
        result = result * 31 + posterPath.hashCode()
        result = result * 31 + hasTextlessPoster.hashCode()
        result = result * 31 + posterLanguage.hashCode()
        result = result * 31 + backdropPath.hashCode()
        result = result * 31 + voteAverage.hashCode()
        result = result * 31 + releaseYear.hashCode()
        result = result * 31 + primaryDate.hashCode()
        result = result * 31 + movie.hashCode()
        result = result * 31 + tvSeries.hashCode()
        result = result * 31 + workGenres.hashCode()
        result = result * 31 + credits.hashCode()
        result = result * 31 + assets.hashCode()
        result = result * 31 + contentRatings.hashCode()
        return result
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogWork) return false
        if (id != other.id) return false
        if (tmdbId != other.tmdbId) return false
        if (mediaType != other.mediaType) return false
        if (title != other.title) return false
        if (originalTitle != other.originalTitle) return false
        if (overview != other.overview) return false
        if (posterPath != other.posterPath) return false
        if (hasTextlessPoster != other.hasTextlessPoster) return false
        if (posterLanguage != other.posterLanguage) return false
        if (backdropPath != other.backdropPath) return false
        // compareTo is used instead of == so that NaN equals NaN. This matches Double's bit-based
        // hashCode.
        if (voteAverage.compareTo(other.voteAverage) != 0) return false
        if (releaseYear != other.releaseYear) return false
        if (primaryDate != other.primaryDate) return false
        if (movie != other.movie) return false
        if (tvSeries != other.tvSeries) return false
        if (workGenres != other.workGenres) return false
        if (credits != other.credits) return false
        if (assets != other.assets) return false
        if (contentRatings != other.contentRatings) return false
        return true
    }
    override fun describeContents(): Int = 0
    /**
     * The write order here is the wire format. Any field that is added, removed or reordered must
     * change the kind 0 branch of ParcelCreator in the same way.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.tmdbId)
        dest.writeString(this.mediaType)
        dest.writeString(this.title)
        dest.writeString(this.originalTitle)
        dest.writeString(this.overview)
        dest.writeString(this.posterPath)
        // A 0 flag marks null. A 1 flag is followed by the value, so true becomes 1,1 and false
        // becomes 1,0.
        if (this.hasTextlessPoster == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasTextlessPoster) 1 else 0)
        }
        dest.writeString(this.posterLanguage)
        dest.writeString(this.backdropPath)
        dest.writeDouble(this.voteAverage)
        // The presence flag keeps null distinct from every real year. For example, 1999 is written
        // as 1,1999.
        if (this.releaseYear == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(releaseYear)
        }
        dest.writeString(this.primaryDate)
        // Nested objects delegate to their own writeToParcel, after the flag has been written.
        if (this.movie == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            movie.writeToParcel(dest, flags)
        }
        if (this.tvSeries == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            tvSeries.writeToParcel(dest, flags)
        }
        // Lists are never null. Each one is written as its size followed by its elements, so an
        // empty list writes a single 0.
        dest.writeInt(this.workGenres.size)
        for (workGenre in this.workGenres) {
            workGenre.writeToParcel(dest, flags)
        }
        dest.writeInt(this.credits.size)
        for (catalogCredit in this.credits) {
            catalogCredit.writeToParcel(dest, flags)
        }
        dest.writeInt(this.assets.size)
        for (catalogAsset in this.assets) {
            catalogAsset.writeToParcel(dest, flags)
        }
        // Null and empty ratings lists are kept apart: null writes just 0, while an empty list
        // writes 1 followed by 0.
        if (this.contentRatings == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(contentRatings.size)
        for (element in contentRatings) {
            element.writeToParcel(dest, flags)
        }
    }
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogWork> = ParcelCreator(0) as Parcelable.Creator<CatalogWork>
    }
}
