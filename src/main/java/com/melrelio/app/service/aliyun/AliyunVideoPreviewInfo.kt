/*
 * Holds the domain, drive and file ids of a video preview along with its nested play info, mapped
 * from snake_case JSON keys through Gson's SerializedName and passed between Android components as
 * a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the fields in the same
 * order: three strings, then an int flag, then the nested AliyunVideoPlayInfo when the flag is 1.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AliyunVideoPreviewInfo(
    @field:SerializedName("domain_id")
    val domainId: String?,
    @field:SerializedName("drive_id")
    val driveId: String?,
    @field:SerializedName("file_id")
    val fileId: String?,
    @field:SerializedName("video_preview_play_info")
    val videoPreviewPlayInfo: AliyunVideoPlayInfo?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(domainId)
        dest.writeString(driveId)
        dest.writeString(fileId)
        // A 0 or 1 marker comes before the nested object so the reader can tell a null apart. A
        // present object writes its own fields inline in this same parcel.
        if (videoPreviewPlayInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videoPreviewPlayInfo.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunVideoPreviewInfo> = object : Parcelable.Creator<AliyunVideoPreviewInfo> {
            // Reads happen in write order. Reordering any argument here would shift every later
            // value.
            override fun createFromParcel(parcel: Parcel): AliyunVideoPreviewInfo {
                return AliyunVideoPreviewInfo(
                    domainId = parcel.readString(),
                    driveId = parcel.readString(),
                    fileId = parcel.readString(),
                    videoPreviewPlayInfo =
                        if (parcel.readInt() == 0) null
                        else AliyunVideoPlayInfo.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<AliyunVideoPreviewInfo?> = arrayOfNulls(size)
        }
    }
}
