package catalog

import android.os.Parcelable
import app.media.LocationRecord
import app.tmdb.TmdbImageUrls
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogEpisode(
    private val id: String = "",
    @SerializedName("seasonNumber")
    val catalogSeasonNumber: Int = 0,
    @SerializedName("episodeNumber")
    val catalogEpisodeNumber: Int = 0,
    private val name: String = "",
    private val overview: String? = null,
    private val airDate: String? = null,
    private val runtime: Int? = null,
    private val stillPath: String? = null,
) : Parcelable, LocationRecord {
    /**
     * A blank id gives the bare prefix "catalog-episode-".
     */
    override val address: String
        get() = "catalog-episode-$id"
    override val isFavorite: Boolean
        get() = false
    override val rank: Int
        get() = catalogEpisodeNumber
    /**
     * Overview and name fill the region and country slots of LocationRecord.
     */
    override val region: String?
        get() = overview
    override val country: String
        get() = name
    /**
     * Runtime minutes become milliseconds, so 45 gives 2,700,000; missing, zero or negative gives
     * null.
     */
    override val timestamp: Long?
        get() = runtime?.takeIf { it > 0 }?.times(60_000L)
    override val imageUrl: String?
        get() = TmdbImageUrls.buildImageUrl(stillPath, "w500")

    override val distance: Double?
        get() = null
    override val tags: List<Pair<String, String>>
        get() = emptyList()
    override val bounds: Pair<Double, Double>?
        get() = null

    /**
     * Episodes have no position, so all location changes are ignored.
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
