/*
 * Carries a user's drive quota and drive ids from Gson-parsed JSON into a Parcel; writeToParcel
 * writes three strings, two marker-guarded sizes, then three more drive id strings, an order any
 * reader must mirror.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import app.util.ParcelWriter
import com.google.gson.annotations.SerializedName

data class AliyunUserDriveInfo(
    @SerializedName("user_id") val userId: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("avatar") val avatar: String?,
    @SerializedName("used_size") val usedSize: Long?,
    @SerializedName("total_size") val totalSize: Long?,
    @SerializedName("default_drive_id") val defaultDriveId: String?,
    @SerializedName("resource_drive_id") val resourceDriveId: String?,
    @SerializedName("backup_drive_id") val backupDriveId: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(name)
        dest.writeString(avatar)
        // A null size costs a single 0 int, and a present one goes through the helper with marker
        // 1, so a size of 0 stays distinct from a missing one.
        if (usedSize == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeIntAndLong(dest, 1, usedSize)
        }
        if (totalSize == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeIntAndLong(dest, 1, totalSize)
        }
        dest.writeString(defaultDriveId)
        dest.writeString(resourceDriveId)
        dest.writeString(backupDriveId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunUserDriveInfo> = AliyunUserDriveInfoCreator()
    }
}
