package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [AliyunUserInfo] back in the order [AliyunUserInfo.writeToParcel] writes it.
 */
class AliyunUserInfoCreator : Parcelable.Creator<AliyunUserInfo> {
    override fun createFromParcel(parcel: Parcel): AliyunUserInfo = AliyunUserInfo(
        id = parcel.readString()!!,
        name = parcel.readString(),
        avatar = parcel.readString(),
        phone = parcel.readString(),
        role = parcel.readString(),
        status = parcel.readString(),
        nickName = parcel.readString(),
        description = parcel.readString(),
        defaultDriveId = parcel.readString(),
        // A 1 flag is followed by the entry count, then each key and its value.
        userData = if (parcel.readInt() == 0) null else LinkedHashMap<String, Any?>().apply {
            repeat(parcel.readInt()) { put(parcel.readString()!!, parcel.readValue(AliyunUserInfo::class.java.classLoader)) }
        }
    )

    override fun newArray(size: Int): Array<AliyunUserInfo?> = arrayOfNulls(size)
}
