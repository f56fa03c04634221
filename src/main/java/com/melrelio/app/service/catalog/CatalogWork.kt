/*
 * Adapts a parcelable catalog record to the BaseMedia interface, computing each media property
 * from the stored fields on every read. Image URLs go through catalogImageUrl, the release date
 * falls back through three sources, and actors come only from CAST credits. The favorite,
 * progress, download and playback members return false, null or empty, or do nothing, so the
 * record is display-only.
 */
package com.melrelio.app.service.catalog

import android.os.Parcelable

import com.melrelio.app.service.BaseActor
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.BaseMediaFile

import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogWork(
    val id: String = "",
    val tmdbId: String = "",
    val mediaType: String = "",
    val title: String = "",
    val originalTitle: String? = null,
    val overview: String? = null,
    val posterPath: String? = null,
    val backdropPath: String? = null,
    val voteAverage: Double = 0.0,
    val releaseYear: Int? = null,
    val primaryDate: String? = null,
    val movie: CatalogMovie? = null,
    val tvSeries: CatalogTvSeries? = null,
    val workGenres: List<CatalogWorkGenre> = emptyList(),
    val credits: List<CatalogCredit> = emptyList(),
    val assets: List<CatalogAsset> = emptyList(),
) : BaseMedia, Parcelable {
    val type: CatalogMediaType?
        get() = CatalogMediaType.from(mediaType)

    override val mediaName: String
        get() = title

    override val mediaOverview: String?
        get() = overview

    override val mediaGenres: List<String>
        get() = genreNames

    override val posterUrl: String?
        get() = catalogImageUrl(posterPath)

    override val backdropUrl: String?
        get() = catalogImageUrl(backdropPath ?: assets.firstOrNull { it.assetType.equals("BACKDROP", ignoreCase = true) }?.filePath)

    override val mediaScore: Double
        get() = voteAverage

    override val isFavorite: Boolean
        get() = false

    override val mediaReleaseDate: String?
        get() = primaryDate ?: tvSeries?.firstAirDate ?: releaseYear?.toString()

    override val isMovie: Boolean
        get() = type == CatalogMediaType.MOVIE

    override val isTV: Boolean
        get() = type == CatalogMediaType.TV

    override val mediaActors: List<BaseActor>
        get() = cast.map { credit ->
            CatalogActor(
                id = credit.person.id,
                name = credit.person.name,
                role = credit.characterName ?: credit.job,
                profilePath = credit.person.profilePath,
            )
        }

    override val progress: Double?
        get() = null

    val alternateLookupTitles: List<String>
        get() = listOfNotNull(title.normalizedText(), originalTitle.normalizedText())
            .distinctBy { it.lowercase() }

    val genreNames: List<String>
        get() = workGenres.mapNotNull { it.genre?.name?.trim()?.takeIf { name -> name.isNotEmpty() } }.distinct()

    val cast: List<CatalogCredit>
        get() = credits.filter { it.creditType.equals("CAST", ignoreCase = true) }

    override fun mediaCanDownload(): Boolean = false

    override fun supportActionLike(): Boolean = false

    override suspend fun toggleFavorite(): Boolean = false

    override fun playableFiles(): List<BaseMediaFile> = emptyList()

    override fun setPlayPaused(current: Double, total: Double) = Unit

    override fun setPlayStopped(current: Double, total: Double) = Unit

    override fun setProgress(current: Double, total: Double) = Unit
}
