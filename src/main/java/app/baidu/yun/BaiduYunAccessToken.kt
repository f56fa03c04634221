/*
 * Holds a token response parsed by Gson through the serialized names, and lets it pass between
 * Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same order. The optional expiry is written as an int flag followed by a long.
 */
package app.baidu.yun

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * expireDate has no serialized name and defaults to null; it is the only field that may be absent
 * from a parcel.
 */
data class BaiduYunAccessToken(
    @SerializedName("access_token")
    val accessToken: String,
    @SerializedName("expires_in")
    val expiresIn: Int,
    @SerializedName("refresh_token")
    val refreshToken: String,
    @SerializedName("scope")
    val scope: String,
    var expireDate: Long? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeInt(expiresIn)
        dest.writeString(refreshToken)
        dest.writeString(scope)
        // A nullable value is written as a presence flag followed by the value.
        val expireDate = expireDate
        if (expireDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(expireDate)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaiduYunAccessToken> =
            object : Parcelable.Creator<BaiduYunAccessToken> {
                // Reads the fields back in the order writeToParcel wrote them. The !! assertions
                // hold because the three string fields are non-null.
                override fun createFromParcel(source: Parcel): BaiduYunAccessToken =
                    BaiduYunAccessToken(
                        source.readString()!!,
                        source.readInt(),
                        source.readString()!!,
                        source.readString()!!,
                        if (source.readInt() == 0) null else source.readLong()
                    )

                override fun newArray(size: Int): Array<BaiduYunAccessToken?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
