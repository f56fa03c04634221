/*
 * Describes one IPTV channel stream as a playable source that can be passed between components in
 * a Parcel. Playback resolves, without any lookup, to the stored URL and headers.
 */
package app.data.store

import android.os.Parcel
import android.os.Parcelable
import app.media.PlaybackSource
import app.media.ServerType
import app.media.VideoResolution
import com.melrelio.app.service.PlaybackRequest

data class IptvMediaFile(
    val channelId: String,
    val name: String,
    val url: String,
    val headers: Map<String, String>
) : PlaybackSource, Parcelable {
    override val path: String
        get() = name

    override fun describeContents(): Int = 0

    /**
     * Fields are written in a fixed order with the header count before the pairs;
     * IptvMediaFileCreator reads them back in the same order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(channelId)
        dest.writeString(name)
        dest.writeString(url)
        dest.writeInt(headers.size)
        for ((key, value) in headers) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    /**
     * Returns exactly one ORIGIN entry holding a single request, so no other resolution is
     * offered.
     */
    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        return mapOf(
            VideoResolution.ORIGIN to listOf(
                PlaybackRequest(
                    url = url,
                    headers = headers
                )
            )
        )
    }

    override val title: String
        get() = url
    override val sourceId: String
        get() = channelId
    override val delivery: ServerType
        get() = ServerType.IPTV
    override val size: Long?
        get() = null

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IptvMediaFile> = IptvMediaFileCreator()
    }
}
