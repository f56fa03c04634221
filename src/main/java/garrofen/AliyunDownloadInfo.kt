package garrofen

import android.os.Parcel
import android.os.Parcelable
import app.aliyun2.AliyunRateLimit
import app.util.ParcelWriter
import com.google.gson.annotations.SerializedName

data class AliyunDownloadInfo(
    @SerializedName("url") val url: String?,
    @SerializedName("internal_url") private val internalUrl: String?,
    @SerializedName("method") private val method: String?,
    @SerializedName("expiration") private val expiration: String?,
    @SerializedName("size") private val size: Long?,
    @SerializedName("ratelimit") private val rateLimit: AliyunRateLimit?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * DownloadInfoCreator must read the fields back in exactly this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(internalUrl)
        dest.writeString(method)
        dest.writeString(expiration)
        // A null size is written as a lone 0 int. Otherwise the flag 1 and the value go through
        // ParcelWriter, so the reader must check that flag before reading a long.
        if (size == null) dest.writeInt(0) else ParcelWriter.writeIntAndLong(dest, 1, size)
        if (rateLimit == null) dest.writeInt(0) else {
            dest.writeInt(1)
            rateLimit.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunDownloadInfo> = DownloadInfoCreator()
    }
}
