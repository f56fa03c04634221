/*
 * Carries a subtitle track's language, status and URL as decoded by Gson from JSON, and lets it
 * cross Android component boundaries as a Parcelable. All three fields are nullable and default to
 * null, so the class can be built with no arguments.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AliyunVideoSubtitleInfo(
    @field:SerializedName("language")
    val language: String? = null,
    @field:SerializedName("status")
    val status: String? = null,
    @field:SerializedName("url")
    val url: String? = null,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the three strings in declaration order, and createFromParcel reads them back in that
     * order. Swapping lines on either side would silently exchange values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(language)
        dest.writeString(status)
        dest.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunVideoSubtitleInfo> = object : Parcelable.Creator<AliyunVideoSubtitleInfo> {
            override fun createFromParcel(parcel: Parcel): AliyunVideoSubtitleInfo {
                return AliyunVideoSubtitleInfo(
                    language = parcel.readString(),
                    status = parcel.readString(),
                    url = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<AliyunVideoSubtitleInfo?> = arrayOfNulls(size)
        }
    }
}
