/*
 * Holds one local episode's metadata, its optional playable file and its watch progress, and
 * exposes them through the ShapeData accessors. It also flattens itself into a Parcel, which
 * LocalEpisodeWrapperCreator reads back through CREATOR.
 */
package app.mediadetail

import android.os.Parcel
import android.os.Parcelable
import app.tmdb.network.ImageUrlBuilder
import app.data.model.PlayableMedia
import app.media.model.ShapeData
import kotlin.math.abs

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
    val mediaFile: PlayableMedia?,
    val progressSeconds: Double?,
    val progressFraction: Double?,
    val durationSeconds: Double?
) : ShapeData, Parcelable {

    override fun getPoints(): List<PlayableMedia> = listOfNotNull(mediaFile)

    override fun getName(): String = id
    override fun getCount(): Int = episodeIndex
    override fun getTag(): String = title
    override fun getSummary(): String? = overview
    override fun getOwner(): String? = ImageUrlBuilder.buildUrl(stillPath, "w500")
    /**
     * Converts seconds to milliseconds only for finite positive durations: 42.5 becomes 42500,
     * while 0, negatives, NaN and infinities give null.
     */
    override fun getTimestamp(): Long? = durationSeconds?.takeIf(::isValidDuration)?.let { (it * 1000).toLong() }
    override fun isVisible(): Boolean = false
    /**
     * The three path calls do the same thing: each passes the coordinates, with the file and the
     * source id, to BackgroundTasks.launchRatingUpdate.
     */
    override fun moveTo(x: Double, y: Double) = BackgroundTasks.launchRatingUpdate(mediaFile, sourceId, x, y)
    override fun lineTo(x: Double, y: Double) = BackgroundTasks.launchRatingUpdate(mediaFile, sourceId, x, y)
    override fun curveTo(x: Double, y: Double) = BackgroundTasks.launchRatingUpdate(mediaFile, sourceId, x, y)
    override fun getRadius(): Double? = progressSeconds
    /**
     * Counts as finished at 90% progress or more, and a missing fraction counts as 0, so 0.95
     * gives true and null gives false.
     */
    override fun isEnabled(): Boolean = (progressFraction ?: 0.0) >= 0.9

    /**
     * Null when there is no fraction; otherwise the fraction is paired with the fixed upper bound
     * 1.0, so 0.4 gives (0.4, 1.0).
     */
    override fun getRange(): Pair<Double, Double>? = progressFraction
        ?.let { it to 1.0 }

    /**
     * The field order here is the wire format, and the reader must consume fields in the same
     * order. Each nullable Double is written as an int flag followed by the value (1) or as the
     * flag alone (0), because writeDouble cannot carry null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(mediaId)
        dest.writeString(sourceId)
        dest.writeInt(seasonNumber)
        dest.writeInt(episodeIndex)
        dest.writeString(title)
        dest.writeString(overview)
        dest.writeString(stillPath)
        dest.writeString(airDate)
        dest.writeParcelable(mediaFile, flags)
        if (progressSeconds != null) {
            dest.writeInt(1)
            dest.writeDouble(progressSeconds)
        } else {
            dest.writeInt(0)
        }
        if (progressFraction != null) {
            dest.writeInt(1)
            dest.writeDouble(progressFraction)
        } else {
            dest.writeInt(0)
        }
        if (durationSeconds != null) {
            dest.writeInt(1)
            dest.writeDouble(durationSeconds)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * abs(value) <= Double.MAX_VALUE is false for NaN and for both infinities, so only finite
     * values above zero pass.
     */
    private fun isValidDuration(value: Double): Boolean = abs(value) <= Double.MAX_VALUE && value > 0.0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalEpisodeWrapper> = LocalEpisodeWrapperCreator()
    }
}
