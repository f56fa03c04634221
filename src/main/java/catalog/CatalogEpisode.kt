/*
 * Adapts a catalog episode record to the app's Episode type by routing each Episode member through
 * a LocationRecord member, so the overview, still image, runtime and number come from the catalog
 * fields. Playback progress is not kept: distance and bounds are always null, the location setters
 * do nothing, and the three report calls forward to those setters. Downloads are off, and no media
 * files are listed.
 */
package catalog

import android.os.Parcelable
import app.data.model.Episode
import app.data.model.PlayableMedia
import app.media.LocationRecord
import app.tmdb.TmdbImageUrls
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogEpisode(
    @SerializedName("id")
    private val catalogId: String = "",
    @SerializedName("seasonNumber")
    val catalogSeasonNumber: Int = 0,
    @SerializedName("episodeNumber")
    val catalogEpisodeNumber: Int = 0,
    private val name: String = "",
    @SerializedName("overview")
    private val catalogOverview: String? = null,
    private val airDate: String? = null,
    private val runtime: Int? = null,
    private val stillPath: String? = null,
) : Parcelable, LocationRecord, Episode {
    // The list and player members of Episode, over the LocationRecord ones.
    override val id: String get() = episodeId
    override val title: String? get() = episodeTitle
    override val overview: String? get() = region
    override val stillUrl: String? get() = imageUrl
    override val episodeNumber: Int get() = rank
    override val durationMillis: Long? get() = timestamp
    override val progressSeconds: Double? get() = distance
    override val progressPair: Pair<Double, Double>? get() = bounds
    override val isPlayed: Boolean get() = isFavorite
    override val canDownload: Boolean get() = false
    override val mediaFiles: List<PlayableMedia> get() = emptyList()
    override fun reportProgress(position: Double, duration: Double) = moveTo(position, duration)
    override fun reportPaused(position: Double, duration: Double) = setLocation(position, duration)
    override fun reportStopped(position: Double, duration: Double) = updateLocation(position, duration)

    /**
     * Prefixes the raw catalog id, so an empty catalogId yields just the prefix.
     */
    override val episodeId: String
        get() = "catalog-episode-$catalogId"
    override val isFavorite: Boolean
        get() = false
    override val rank: Int
        get() = catalogEpisodeNumber
    /**
     * Overview and name fill the region and episodeTitle slots of LocationRecord.
     */
    override val region: String?
        get() = catalogOverview
    override val episodeTitle: String
        get() = name
    /**
     * Converts minutes to milliseconds: 45 gives 2,700,000, and a null, zero or negative runtime
     * gives null.
     */
    override val timestamp: Long?
        get() = runtime?.takeIf { it > 0 }?.times(60_000L)
    /**
     * The still path goes to the TMDB image helper at w500 width.
     */
    override val imageUrl: String?
        get() = TmdbImageUrls.buildImageUrl(stillPath, "w500")

    /**
     * Because this is null, progressSeconds is always null, and the null bounds below make
     * progressPair null as well.
     */
    override val distance: Double?
        get() = null
    override val tags: List<Pair<String, String>>
        get() = emptyList()
    override val bounds: Pair<Double, Double>?
        get() = null

    /**
     * reportProgress, reportPaused and reportStopped call these empty setters, so reported
     * positions are discarded.
     */
    override fun setLocation(
        latitude: Double,
        longitude: Double,
    ) = Unit

    override fun moveTo(
        latitude: Double,
        longitude: Double,
    ) = Unit

    override fun updateLocation(
        latitude: Double,
        longitude: Double,
    ) = Unit
}
