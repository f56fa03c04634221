/*
 * Holds an access and refresh token pair, built by Gson or by TokenParser, and reports whether it
 * is due for renewal. expireDate is an absolute time in epoch seconds, while expiresIn keeps the
 * lifetime as the server gave it. Parcel transfer writes the six fields in a fixed order that
 * TokenCreator, reached through CREATOR, must read back the same way.
 */
package app.cloud.evvanor

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Token(
    @SerializedName("token_type") private val tokenType: String,
    @SerializedName("access_token") private val accessToken: String,
    @SerializedName("refresh_token") private val refreshToken: String,
    @SerializedName("expires_in") private val expiresIn: Int,
    @SerializedName("sub") private val sub: String?,
    @SerializedName("expire_date") private val expireDate: Long
) : Parcelable {

    fun getAccessToken(): String {
        return accessToken
    }

    fun getRefreshToken(): String {
        return refreshToken
    }

    /**
     * Compares the current epoch seconds with expireDate minus 300, so the token counts as expired
     * five minutes early. With expireDate 8200 it returns true from second 7900 onward.
     */
    fun isExpired(): Boolean {
        return System.currentTimeMillis() / 1000 >= expireDate - 300
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Token) {
            return false
        }
        if (tokenType != other.tokenType) {
            return false
        }
        if (accessToken != other.accessToken) {
            return false
        }
        if (refreshToken != other.refreshToken) {
            return false
        }
        if (expiresIn != other.expiresIn) {
            return false
        }
        if (sub != other.sub) {
            return false
        }
        return expireDate == other.expireDate
    }

    /**
     * sub is the only nullable field and contributes 0 when null. The other fields are the same
     * ones that equals compares.
     */
    override fun hashCode(): Int {
        var result = tokenType.hashCode()
        result = 31 * result + accessToken.hashCode()
        result = 31 * result + refreshToken.hashCode()
        result = 31 * result + expiresIn
        result = 31 * result + (sub?.hashCode() ?: 0)
        result = 31 * result + expireDate.hashCode()
        return result
    }

    override fun toString(): String {
        return "EvvanorPanToken(tokenType=$tokenType, accessToken=$accessToken, refreshToken=$refreshToken, expiresIn=$expiresIn, sub=$sub, expireDate=$expireDate)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(tokenType)
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeInt(expiresIn)
        // writeString accepts null, so a missing sub needs no separate presence flag.
        dest.writeString(sub)
        dest.writeLong(expireDate)
    }

    companion object {
        @JvmField
        val CREATOR = TokenCreator()
    }
}
