/*
 * Gson model of an access and refresh token pair with its lifetime, plus an expiry check.
 */
package yun115

import android.os.Parcel
import android.os.Parcelable
import catalog.CatalogWorkGenreCreator
import com.google.gson.annotations.SerializedName

data class Yun115TokenData(
    @SerializedName("access_token") val accessToken: String,
    @SerializedName("refresh_token") val refreshToken: String,
    @SerializedName("expires_in") val expiresIn: Int,
    @SerializedName("created_at") val createdAt: Long
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeInt(expiresIn)
        dest.writeLong(createdAt)
    }

    fun isExpired(): Boolean {
        val expiryTime = createdAt + expiresIn
        val currentTime = System.currentTimeMillis() / 1000
        // Treats createdAt and expiresIn as seconds and counts the token as expired 300 s early:
        // createdAt 1000 with expiresIn 7200 gives 8200, so it reports expired once the clock
        // passes 7900.
        return currentTime + 300 > expiryTime
    }

    companion object CREATOR : Parcelable.Creator<Yun115TokenData> by (CatalogWorkGenreCreator(1) as Parcelable.Creator<Yun115TokenData>)
}
