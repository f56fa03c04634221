/*
 * Holds the result of a name-based sign-in (user, session, access token and server id), with
 * field-wise equality and a matching hash. It flattens itself into a Parcel by handing the two
 * nested objects to their own writers before writing the two strings.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class AuthenticateByName(
    @SerializedName("User")
    val user: EmbyUser,
    @SerializedName("SessionInfo")
    val sessionInfo: SessionInfo,
    @SerializedName("AccessToken")
    val accessToken: String,
    @SerializedName("ServerId")
    val serverId: String
) : Parcelable {

    override fun equals(other: Any?): Boolean {

        if (this === other)
            return true

        if (other !is AuthenticateByName)
            return false

        if (this.user != other.user)
            return false

        if (this.sessionInfo != other.sessionInfo)
            return false

        if (this.accessToken != other.accessToken)
            return false

        if (this.serverId != other.serverId)
            return false

        return true
    }

    /**
     * Combines the four field hashes with multiplier 31 over the same fields equals compares, so
     * equal instances always hash alike.
     */
    override fun hashCode(): Int {
        var result = this.user.hashCode()
        result = result * 31 + this.sessionInfo.hashCode()
        result = result * 31 + this.accessToken.hashCode()
        result = result * 31 + this.serverId.hashCode()
        return result
    }

    override fun toString() = "AuthenticateByName(User=$user, SessionInfo=$sessionInfo, AccessToken=$accessToken, ServerId=$serverId)"

    /**
     * A reader must consume the values in this order: user, session, token, server id. The nested
     * objects get no null marker because both properties are non-null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        this.user.writeToParcel(parcel, flags)
        this.sessionInfo.writeToParcel(parcel, flags)
        parcel.writeString(this.accessToken)
        parcel.writeString(this.serverId)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AuthenticateByName> = ConnectSessionCreator()
    }
}
