/*
 * Adapts a parcelable catalog episode record to the BaseEpisode interface, reading its season and
 * episode numbers from the JSON keys seasonNumber and episodeNumber. It reports no progress, no
 * watched state and no playable files, so its playback callbacks do nothing.
 */
package com.melrelio.app.service.catalog

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMediaFile
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatalogEpisode(
    val id: String = "",
    @SerializedName("seasonNumber") val catalogSeasonNumber: Int = 0,
    @SerializedName("episodeNumber") val catalogEpisodeNumber: Int = 0,
    val name: String = "",
    val overview: String? = null,
    val airDate: String? = null,
    val runtime: Int? = null,
    val stillPath: String? = null,
) : BaseEpisode, Parcelable {
    /**
     * The raw id gets a fixed prefix, so an id of "42" becomes "catalog-episode-42".
     */
    override val episodeId: String
        get() = "catalog-episode-$id"

    override val episodeNumber: Int
        get() = catalogEpisodeNumber

    override val episodeTitle: String
        get() = name

    override val episodeOverview: String?
        get() = overview

    /**
     * The still path is passed through catalogImageUrl instead of being returned as is.
     */
    override val episodePosterUrl: String?
        get() = catalogImageUrl(stillPath)

    override val progress: Double?
        get() = null

    override val episodeProgress: Pair<Double, Double>?
        get() = null

    // Runtime is given in minutes; non-positive values count as unknown.
    override val episodeDuration: Long?
        get() = runtime?.takeIf { it > 0 }?.times(60_000L)

    override val isWatched: Boolean
        get() = false

    /**
     * Downloads are disabled, and the three playback callbacks below discard their positions,
     * because every property here is read-only and has no state to update.
     */
    override fun canDownload(): Boolean = false

    override fun setPlayStopped(current: Double, total: Double) = Unit

    override fun setPlayPaused(current: Double, total: Double) = Unit

    override fun setProgress(current: Double, total: Double) = Unit

    override fun playableFiles(): List<BaseMediaFile> = emptyList()
}
