/*
 * Ties a video's play info to the domain, drive and file ids it belongs to. It parcels the three
 * ids as strings, followed by the optional VideoPlayInfo written inline behind a presence flag.
 * VideoPreviewInfoCreator reads this layout back.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoPreviewInfo(
    @SerializedName("domain_id") val domainId: String?,
    @SerializedName("drive_id") val driveId: String?,
    @SerializedName("file_id") val fileId: String?,
    @SerializedName("video_preview_play_info") val videoPreviewPlayInfo: VideoPlayInfo?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(this.domainId)
        dest.writeString(this.driveId)
        dest.writeString(this.fileId)
        // A 0 means there is no play info. After a 1, the nested object's whole layout follows
        // directly, which is what VideoPreviewInfoCreator expects.
        if (this.videoPreviewPlayInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.videoPreviewPlayInfo.writeToParcel(dest, flags)
        }
    }

    override fun toString(): String {
        return StringBuilder("AliyunVideoPreviewInfo(domainId=").append(this.domainId).append(", driveId=").append(this.driveId).append(", fileId=").append(this.fileId).append(", videoPreviewPlayInfo=").append(this.videoPreviewPlayInfo).append(")").toString()
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<VideoPreviewInfo> = VideoPreviewInfoCreator()
    }
}
