/*
 * Holds account details parsed by Gson through the serialized names and makes them Parcelable so
 * they can pass between Android components. Every field is non-null, so writeToParcel writes them
 * in a fixed order with no presence flags. createFromParcel reads them back in that same order.
 */
package app.baidu.yun

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BaiduYunUserInfo(
    @SerializedName("baidu_name")
    val baiduName: String,
    @SerializedName("netdisk_name")
    val netdiskName: String,
    @SerializedName("avatar_url")
    val avatarUrl: String,
    @SerializedName("vip_type")
    val vipType: Int,
    @SerializedName("uk")
    val uk: Long
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(baiduName)
        dest.writeString(netdiskName)
        dest.writeString(avatarUrl)
        dest.writeInt(vipType)
        dest.writeLong(uk)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduYunUserInfo> =
            object : Parcelable.Creator<BaiduYunUserInfo> {
                // The !! assertions hold because the three string fields are non-null and were
                // written with writeString.
                override fun createFromParcel(source: Parcel): BaiduYunUserInfo =
                    BaiduYunUserInfo(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        source.readInt(),
                        source.readLong()
                    )

                override fun newArray(size: Int): Array<BaiduYunUserInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
