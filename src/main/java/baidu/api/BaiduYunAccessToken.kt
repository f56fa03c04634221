/*
 * OAuth access token from Baidu, filled by Gson and made Parcelable. expireDate has no
 * SerializedName, so Gson maps it by its own field name, and it stays mutable after construction.
 */
package baidu.api

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BaiduYunAccessToken(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("scope") val scope: String,
    var expireDate: Long?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeInt(expiresIn)
        dest.writeString(refreshToken)
        dest.writeString(scope)
        // A nullable Long is written as an int flag, 0 for null or 1 followed by the value, so the
        // reader must check the flag before reading a long.
        if (expireDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(expireDate!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduYunAccessToken> = BaiduYunAccessTokenCreator()
    }
}
