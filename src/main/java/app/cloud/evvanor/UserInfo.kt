/*
 * Holds a user's id, nickname and optional avatar, plus an optional vipStatus and vipLeftSeconds,
 * with value equality and Parcel writing. writeToParcel puts the three strings first and the two
 * nullable ints last, and UserInfoCreator reads them back in exactly that order.
 */
package app.cloud.evvanor

import android.os.Parcelable

class UserInfo(
    private val vipStatus: Int?,
    private val vipLeftSeconds: Int?,
    private val userId: String,
    private val nickName: String,
    private val avatar: String?
) : Parcelable {

    fun getNickName(): String {
        return nickName
    }

    fun getUserId(): String {
        return userId
    }

    /**
     * Equality and hashCode use all five fields. A null avatar, vipStatus or vipLeftSeconds adds 0
     * to the hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is UserInfo) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        if (nickName != other.nickName) {
            return false
        }
        if (avatar != other.avatar) {
            return false
        }
        if (vipStatus != other.vipStatus) {
            return false
        }
        return vipLeftSeconds == other.vipLeftSeconds
    }

    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + nickName.hashCode()
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (vipStatus?.hashCode() ?: 0)
        result = 31 * result + (vipLeftSeconds?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "EvvanorPanUserInfo(userId=$userId, nickName=$nickName, avatar=$avatar, vipStatus=$vipStatus, vipLeftSeconds=$vipLeftSeconds)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(nickName)
        dest.writeString(avatar)
        // also returns the non-null value, so the elvis branch runs only when vipStatus is null. A
        // present value is written as flag 1 followed by the int, and a null one as a lone 0.
        vipStatus?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        vipLeftSeconds?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = UserInfoCreator()
    }
}
