/*
 * Carries a download link description that Gson maps from snake_case JSON, including an optional
 * nested rate limit, and copies it through a Parcel by hand. Strings are written directly. The
 * nullable size and rate limit each get a 0/1 presence flag first.
 */
package com.melrelio.app.service.aliyun

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AliyunDownloadInfo(
    @SerializedName("url")
    val url: String?,
    @SerializedName("internal_url")
    val internalUrl: String?,
    @SerializedName("method")
    val method: String?,
    @SerializedName("expiration")
    val expiration: String?,
    @SerializedName("size")
    val size: Long?,
    @SerializedName("ratelimit")
    val rateLimit: AliyunRateLimit?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(internalUrl)
        dest.writeString(method)
        dest.writeString(expiration)
        if (size == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(size) }
        // The nested rate limit writes its own fields inline into this Parcel, so they must be
        // read back at exactly this position.
        if (rateLimit == null) dest.writeInt(0) else { dest.writeInt(1); rateLimit.writeToParcel(dest, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AliyunDownloadInfo> {
        /**
         * parcelableCreator from kotlinx.parcelize looks up AliyunRateLimit's creator, which reads
         * the nested fields right after their presence flag; the arguments follow the order of
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): AliyunDownloadInfo = AliyunDownloadInfo(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcelableCreator<AliyunRateLimit>().createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<AliyunDownloadInfo?> = arrayOfNulls(size)
    }
}
