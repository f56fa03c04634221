/*
 * Holds a token response parsed by Gson through the SerializedName keys and passes it between
 * Android components as a Parcelable. writeToParcel writes accessToken, refreshToken, expiresIn,
 * tokenType and expiresAt in that order. Each nullable Int gets a 0 flag when absent.
 * AccessTokenCreator must read the fields back in exactly this order.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import app.media.StringParcels
import com.google.gson.annotations.SerializedName

data class AccessToken(
    @SerializedName("expires_in") val expiresIn: Int?,
    @SerializedName("expires_at") var expiresAt: Int?,
    @SerializedName("access_token") val accessToken: String?,
    @SerializedName("refresh_token") val refreshToken: String?,
    @SerializedName("token_type") val tokenType: String?
) : Parcelable {
    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Hashes the fields in their JSON order, not the constructor order
    override fun hashCode(): Int {
        // Folds the fields in parcel write order, multiplying by 31 and letting Int overflow wrap.
        // With only expiresIn = 10 set, the steps give 0, 0, 310 and 9610, so the result is 9610.
        // Because expiresAt is a var, changing it changes the hash.
        var result = (accessToken?.hashCode() ?: 0) * 31
        result = (result + (refreshToken?.hashCode() ?: 0)) * 31
        result = (result + (expiresIn?.hashCode() ?: 0)) * 31
        result = (result + (tokenType?.hashCode() ?: 0)) * 31
        return result + (expiresAt?.hashCode() ?: 0)
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(this.accessToken)
        dest.writeString(this.refreshToken)
        if (this.expiresIn == null) {
            dest.writeInt(0)
        } else {
            StringParcels.writeIntegerPair(dest, 1, this.expiresIn)
        }

        dest.writeString(this.tokenType)
        // Copied to a local because a var property cannot be smart cast to non-null.
        val expiresAt = this.expiresAt
        if (expiresAt == null) {
            dest.writeInt(0)
        } else {
            StringParcels.writeIntegerPair(dest, 1, expiresAt)
        }
    }

    override fun toString(): String {
        return StringBuilder("AliyunAccessToken(accessToken=").append(this.accessToken).append(", refreshToken=").append(this.refreshToken).append(", expiresIn=").append(this.expiresIn).append(", tokenType=").append(this.tokenType).append(", expiresAt=").append(this.expiresAt).append(")").toString()
    }

    companion object {
        @JvmField val CREATOR:Parcelable.Creator<AccessToken> = AccessTokenCreator()
    }
}
