/*
 * Holds a user's id, nickname, optional avatar and optional VIP fields, with value equality over
 * all five and a Parcel encoding. writeToParcel emits the three strings first and the two nullable
 * ints after them, each int preceded by a 0/1 presence flag. The parcel order therefore differs
 * from the constructor order, and a reader has to follow the write order.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable

internal class EvvanorUserInfo(
    private val vipStatus: Int?,
    private val vipLeftSeconds: Int?,
    val userId: String,
    val nickName: String,
    private val avatar: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * userId and nickName are never null, while avatar may go through writeString as null; a
     * vipStatus of 5 produces the ints 1 and 5, and a null vipLeftSeconds produces the single int
     * 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(nickName)
        dest.writeString(avatar)
        val vipStatus = this.vipStatus
        if (vipStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(vipStatus)
        }
        val vipLeftSeconds = this.vipLeftSeconds
        if (vipLeftSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(vipLeftSeconds)
        }
    }

    override fun toString(): String =
        "EvvanorPanUserInfo(userId=$userId, nickName=$nickName, avatar=$avatar, vipStatus=$vipStatus, vipLeftSeconds=$vipLeftSeconds)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EvvanorUserInfo) return false

        if (userId != other.userId) return false
        if (nickName != other.nickName) return false
        if (avatar != other.avatar) return false
        if (vipStatus != other.vipStatus) return false
        if (vipLeftSeconds != other.vipLeftSeconds) return false

        return true
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (vipStatus?.hashCode() ?: 0)
        result = 31 * result + (vipLeftSeconds?.hashCode() ?: 0)
        return result
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EvvanorUserInfo> = EvvanorUserInfoCreator()
    }
}
