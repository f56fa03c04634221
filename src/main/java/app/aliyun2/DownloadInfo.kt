/*
 * Carries a download link description parsed by Gson and flattens it into a parcel. Four nullable
 * strings come first, then the size, then the rate limit. Each optional value sits behind a flag
 * where 0 means null. DownloadInfoCreator has to read the fields in this same order.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import app.util.ParcelWriter
import com.google.gson.annotations.SerializedName

data class DownloadInfo(
    @SerializedName("url") val url:String?,
    @SerializedName("internal_url") val internalUrl:String?,
    @SerializedName("method") val method:String?,
    @SerializedName("expiration") val expiration:String?,
    @SerializedName("size") val size:Long?,
    @SerializedName("ratelimit") val rateLimit:AliyunRateLimit?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(internalUrl)
        parcel.writeString(method)
        parcel.writeString(expiration)
        // A null size writes only the 0 flag. Otherwise the flag 1 and the value are passed to
        // ParcelWriter together.
        if (size == null) {
            parcel.writeInt(0)
        } else {
            ParcelWriter.writeIntAndLong(parcel, 1, size)
        }

        if (rateLimit == null) {
            parcel.writeInt(0)
        } else {
            // The rate limit is written inline with no class name. The reader must therefore know
            // its type and read its fields right after this 1.
            parcel.writeInt(1)
            rateLimit.writeToParcel(parcel,flags)
        }
    }

    override fun toString(): String {
        return StringBuilder("AliyunDownloadInfo(url=").append(this.url).append(", internalUrl=").append(this.internalUrl).append(", method=").append(this.method).append(", expiration=").append(this.expiration).append(", size=").append(this.size).append(", rateLimit=").append(this.rateLimit).append(")").toString()
    }

    companion object {
        @JvmField val CREATOR:Parcelable.Creator<DownloadInfo> = DownloadInfoCreator()
    }
}
