/*
 * Reads a UserInfo back from a Parcel in the same order that UserInfo.writeToParcel wrote it.
 */
package app.cloud.evvanor

import android.os.Parcelable

class UserInfoCreator : Parcelable.Creator<UserInfo> {
    override fun createFromParcel(source: android.os.Parcel): UserInfo {
        val userId = source.readString()
        val nickname = source.readString()
        val avatar = source.readString()
        // A nonzero flag means an int follows. Otherwise the field is null and nothing more is
        // read for it.
        val vipStatus = if (source.readInt() != 0) source.readInt() else null
        val vipLeftTime = if (source.readInt() != 0) source.readInt() else null

        return UserInfo(vipStatus, vipLeftTime, userId!!, nickname!!, avatar)
    }

    override fun newArray(size: Int): Array<UserInfo?> {
        return arrayOfNulls(size)
    }
}
