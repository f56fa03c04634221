/*
 * Holds one subtitle track's language, status and URL as parsed by Gson, and parcels the three
 * strings in that order. VideoSubtitleInfoCreator reads them back, and VideoPlayInfo writes them
 * inline for each list element.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoSubtitleInfo(
    @SerializedName("language") val language: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("url") val url: String?
) : Parcelable {
    /**
     * Builds an instance with all three fields null.
     */
    constructor():this(null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // No flags are needed, because each string is written even when it is null.
        dest.writeString(this.language)
        dest.writeString(this.status)
        dest.writeString(this.url)
    }

    override fun toString(): String {
        return StringBuilder("AliyunVideoSubtitleInfo(language=").append(this.language).append(", status=").append(this.status).append(", url=").append(this.url).append(")").toString()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VideoSubtitleInfo> = VideoSubtitleInfoCreator()
    }
}
