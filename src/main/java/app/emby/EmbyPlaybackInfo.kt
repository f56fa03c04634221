/*
 * Holds the Gson-mapped playback response, made up of media sources, a session id and two
 * X-prefixed extension fields, and flattens it into a Parcel. writeToParcel writes the source
 * count, then each source, then the three strings, and CREATOR must read them back in that order.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyPlaybackInfo(
    @SerializedName("MediaSources") val mediaSources: ArrayList<EmbyMediaSource>,
    @SerializedName("PlaySessionId") val playSessionId: String?,
    @SerializedName("XFeiniuSelectedMediaSourceId") val feiniuSelectedMediaSourceId: String?,
    @SerializedName("XFeiniuPlaybackDomain") private val feiniuPlaybackDomain: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so the reader knows how many sources follow.
        dest.writeInt(mediaSources.size)
        mediaSources.forEach { mediaSource ->
            mediaSource.writeToParcel(dest, flags)
        }
        dest.writeString(playSessionId)
        dest.writeString(feiniuSelectedMediaSourceId)
        dest.writeString(feiniuPlaybackDomain)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyPlaybackInfo> = EmbyItemWithSourcesCreator()
    }
}
