/*
 * Baidu account details filled by Gson from snake_case keys and made Parcelable. Only baiduName
 * and uk can be read from outside the class.
 */
package baidu.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import app.model.PlayerSource

/**
 * 百度网盘用户信息（对应 PlayerSource.userInfo 字段）
 */
data class BaiduYunUserInfo(
    @SerializedName("baidu_name") val baiduName: String,
    @SerializedName("netdisk_name") private val netdiskName: String,
    @SerializedName("avatar_url") private val avatarUrl: String,
    @SerializedName("vip_type") private val vipType: Int,
    @SerializedName("uk") val uk: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes three strings, an int and a long in declaration order, and BaiduYunUserInfoCreator
     * must read them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(baiduName)
        dest.writeString(netdiskName)
        dest.writeString(avatarUrl)
        dest.writeInt(vipType)
        dest.writeLong(uk)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduYunUserInfo> = BaiduYunUserInfoCreator()
    }
}
