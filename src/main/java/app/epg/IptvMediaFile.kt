/*
 * Describes one IPTV channel stream as playable media that can cross Android component boundaries
 * in a Parcel. The path and title properties return url and name, and host returns channelId.
 * fetchUrls offers exactly one request, at ORIGIN resolution, carrying the stored headers.
 * writeToParcel and CREATOR must keep the same field order: three strings, a header count, then
 * key/value pairs.
 */
package app.epg

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.MediaSourceType
import app.data.model.PlayableMedia
import app.data.model.VideoResolution
import com.melrelio.app.service.PlaybackRequest

data class IptvMediaFile(
    val channelId: String,
    val name: String,
    override val url: String,
    val headers: Map<String, String>
) : PlayableMedia, Parcelable {

    override val path: String
        get() = url
    override val size2: Long? = null
    override val title: String get() = name
    override val delivery: MediaSourceType = MediaSourceType.IPTV
    override val host: String
        get() = channelId

    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        return mapOf(
            VideoResolution.ORIGIN to listOf(PlaybackRequest(url, headers))
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.channelId)
        dest.writeString(this.name)
        dest.writeString(this.url)
        // The count goes before the pairs so createFromParcel knows how many to read back.
        dest.writeInt(this.headers.size)
        
        for (entry in this.headers.entries) {
            dest.writeString(entry.key)
            dest.writeString(entry.value)
        }
    }

    companion object CREATOR : Parcelable.Creator<IptvMediaFile> {
        override fun createFromParcel(parcel: Parcel): IptvMediaFile {
            // The !! assumes the parcel came from writeToParcel, because a missing string throws
            // here.
            val channelId = parcel.readString()!!
            val name = parcel.readString()!!
            val url = parcel.readString()!!
            val headerCount = parcel.readInt()
            // LinkedHashMap keeps headers in written order. For example, a count of 2 leads to two
            // key/value reads.
            val headers = LinkedHashMap<String, String>(headerCount)
            
            for (i in 0 until headerCount) {
                val key = parcel.readString()!!
                val value = parcel.readString()!!
                headers[key] = value
            }
            
            return IptvMediaFile(
                channelId = channelId,
                name = name,
                url = url,
                headers = headers
            )
        }

        override fun newArray(size: Int): Array<IptvMediaFile?> {
            return arrayOfNulls(size)
        }
    }
}
