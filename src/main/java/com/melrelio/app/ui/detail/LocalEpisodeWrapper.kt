/*
 * Adapts a scraped episode record, plus an optional media file and saved progress, to the
 * BaseEpisode interface and makes it Parcelable. fromEntity builds an instance from a
 * ScrapedEpisodeEntity, taking the file and progress values from the caller. The pause, stop and
 * progress callbacks all forward to PlaybackCacheUtils.saveProgress with the same arguments.
 * writeToParcel and createFromParcel must write and read the same fields in the same order.
 */
package com.melrelio.app.ui.detail

import app.media.PlaybackSource
import app.ui.compose.PlaybackCacheUtils
import app.tmdb.TmdbImageUrls
import android.os.Parcel
import android.os.Parcelable

import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMediaFile

import app.model.ScrapedEpisodeEntity

data class LocalEpisodeWrapper(
    val id: String,
    val mediaId: String,
    val sourceId: String,
    val seasonNumber: Int,
    val episodeIndex: Int,
    val title: String,
    val overview: String?,
    val stillPath: String?,
    val airDate: String?,
    val mediaFile: BaseMediaFile? = null,
    val progressSeconds: Double? = null,
    val progressFraction: Double? = null,
) : BaseEpisode, Parcelable {

    override val episodeId: String get() = id
    override val episodeTitle: String get() = title
    override val episodeNumber: Int get() = episodeIndex
    override val episodeOverview: String? get() = overview
    /**
     * Still images use the w500 size. A null stillPath leaves the poster URL null.
     */
    override val episodePosterUrl: String? get() = stillPath?.let { TmdbImageUrls.buildImageUrl(it, "w500") }
    override val episodeDuration: Long? get() = null
    /**
     * Only the fraction is exposed, paired with a total of 1.0, so 0.4 becomes (0.4, 1.0).
     * progressSeconds plays no part here.
     */
    override val episodeProgress: Pair<Double, Double>? get() = progressFraction?.let { it to 1.0 }

    override fun canDownload(): Boolean = false
    /**
     * Gives an empty list when no media file is attached, and a single element otherwise.
     */
    override fun playableFiles(): List<BaseMediaFile> = listOfNotNull(mediaFile)
    /**
     * Any positive fraction counts as watched, so 0.01 already returns true. A null fraction
     * counts as 0.0.
     */
    override val isWatched: Boolean get() = (progressFraction ?: 0.0) > 0.0
    override val progress: Double? get() = progressSeconds

    /**
     * The safe cast passes null whenever mediaFile is absent or is not a PlaybackSource. The
     * progress is still saved under sourceId.
     */
    override fun setProgress(current: Double, total: Double) {
        PlaybackCacheUtils.saveProgress(mediaFile as? PlaybackSource, sourceId, current, total)
    }

    override fun setPlayPaused(current: Double, total: Double) {
        PlaybackCacheUtils.saveProgress(mediaFile as? PlaybackSource, sourceId, current, total)
    }

    override fun setPlayStopped(current: Double, total: Double) {
        PlaybackCacheUtils.saveProgress(mediaFile as? PlaybackSource, sourceId, current, total)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(mediaId)
        parcel.writeString(sourceId)
        parcel.writeInt(seasonNumber)
        parcel.writeInt(episodeIndex)
        parcel.writeString(title)
        parcel.writeString(overview)
        parcel.writeString(stillPath)
        parcel.writeString(airDate)
        // A null file is written as null and read back as null. It is read with this class's class
        // loader in createFromParcel.
        parcel.writeParcelable(mediaFile, flags)
        // Nullable doubles are written as a presence flag followed by the value
        if (progressSeconds == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(progressSeconds) }
        if (progressFraction == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(progressFraction) }
    }

    companion object CREATOR : Parcelable.Creator<LocalEpisodeWrapper> {
        override fun createFromParcel(parcel: Parcel) = LocalEpisodeWrapper(
            id = parcel.readString()!!,
            mediaId = parcel.readString()!!,
            sourceId = parcel.readString()!!,
            seasonNumber = parcel.readInt(),
            episodeIndex = parcel.readInt(),
            title = parcel.readString()!!,
            overview = parcel.readString(),
            stillPath = parcel.readString(),
            airDate = parcel.readString(),
            mediaFile = parcel.readParcelable(LocalEpisodeWrapper::class.java.classLoader),
            progressSeconds = if (parcel.readInt() == 0) null else parcel.readDouble(),
            progressFraction = if (parcel.readInt() == 0) null else parcel.readDouble()
        )
        override fun newArray(size: Int): Array<LocalEpisodeWrapper?> = arrayOfNulls(size)

        /**
         * The entity's episodeNumber maps onto episodeIndex. The file and progress values are not
         * on the entity, so the caller must pass them; they default to null.
         */
        fun fromEntity(episode: ScrapedEpisodeEntity, mediaFile: BaseMediaFile? = null, progressSeconds: Double? = null, progressFraction: Double? = null): LocalEpisodeWrapper {
            return LocalEpisodeWrapper(
                id = episode.id,
                mediaId = episode.mediaId,
                sourceId = episode.sourceId,
                seasonNumber = episode.seasonNumber,
                episodeIndex = episode.episodeNumber,
                title = episode.title,
                overview = episode.overview,
                stillPath = episode.stillPath,
                airDate = episode.airDate,
                mediaFile = mediaFile,
                progressSeconds = progressSeconds,
                progressFraction = progressFraction
            )
        }
    }
}
