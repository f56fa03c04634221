/*
 * Holds an access and refresh token pair with its lifetime, built by EvvanorPanHelper.parseToken
 * and passed between components as a Parcelable. expireDate is an absolute time in epoch seconds,
 * and isExpired compares it with the current clock. writeToParcel and the Parcel constructor share
 * one field sequence.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Token(
    @SerializedName("token_type")
    private val tokenType: String,

    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("refresh_token")
    val refreshToken: String,

    @SerializedName("expires_in")
    private val expiresIn: Int,

    @SerializedName("sub")
    private val sub: String?,

    @SerializedName("expire_date")
    private val expireDate: Long,
) : Parcelable {

    // Treats the token as expired five minutes before its actual expiry.
    fun isExpired(): Boolean = System.currentTimeMillis() / 1000 >= expireDate - 300

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "EvvanorPanToken(tokenType=$tokenType, accessToken=$accessToken, refreshToken=$refreshToken, " +
            "expiresIn=$expiresIn, sub=$sub, expireDate=$expireDate)"
    }

    /**
     * The nullable sub is written as is; the matching read keeps a null value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(tokenType)
        dest.writeString(accessToken)
        dest.writeString(refreshToken)
        dest.writeInt(expiresIn)
        dest.writeString(sub)
        dest.writeLong(expireDate)
    }

    /**
     * The companion named CREATOR becomes the static CREATOR field that Android requires to
     * rebuild a Token.
     */
    companion object CREATOR : Parcelable.Creator<Token> {
        override fun createFromParcel(parcel: Parcel): Token {
            return Token(parcel)
        }

        override fun newArray(size: Int): Array<Token?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads by position in writeToParcel's sequence. A null string becomes empty for the three
     * non-null fields, while sub keeps null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readString().orEmpty(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
    )
}
