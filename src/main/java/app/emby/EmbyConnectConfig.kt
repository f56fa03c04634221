/*
 * Holds one server connection's fields, mapped to JSON keys through Gson and passed between
 * Android components as a Parcelable. A parcel stores no field names, so writeToParcel and the
 * CREATOR companion must handle the same fields in the same order; adding or moving a field in one
 * without the other shifts every later read. The nullable disableProxy is written with an extra
 * presence int so that null survives the round trip.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyConnectConfig(
    @SerializedName("Scheme") val scheme: String?,
    @SerializedName("Host") val host: String,
    @SerializedName("Port") val port: String,
    @SerializedName("UserName") var userName: String?,
    @SerializedName("Password") var password: String?,
    @SerializedName("disableProxy") var disableProxy: Boolean?,
    @SerializedName("playbackURLPreference") var playbackUrlPreference: String?,
    @SerializedName("feiniuNativeServerID") val feiniuNativeServerId: String?,
    @SerializedName("feiniuNativeUserID") val feiniuNativeUserId: String?,
    @SerializedName("feiniuAuthenticatedDomain") val feiniuAuthenticatedDomain: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scheme)
        dest.writeString(host)
        dest.writeString(port)
        dest.writeString(userName)
        dest.writeString(password)
        // Nullable flag: 0 for null, else 1 followed by the value
        val disableProxy = this.disableProxy
        if (disableProxy == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (disableProxy) 1 else 0)
        }
        dest.writeString(playbackUrlPreference)
        dest.writeString(feiniuNativeServerId)
        dest.writeString(feiniuNativeUserId)
        dest.writeString(feiniuAuthenticatedDomain)
    }

    /**
     * Nothing in the parcel is a file descriptor, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        // Fields are labelled with their JSON key names rather than the Kotlin property names.
        return "EmbyConnectConfig(Scheme=" + this.scheme + ", Host=" + this.host + ", Port=" + this.port + ", UserName=" + this.userName + ", Password=" + this.password + ", disableProxy=" + this.disableProxy + ", playbackURLPreference=" + this.playbackUrlPreference + ", feiniuNativeServerID=" + this.feiniuNativeServerId + ", feiniuNativeUserID=" + this.feiniuNativeUserId + ", feiniuAuthenticatedDomain=" + this.feiniuAuthenticatedDomain + ")"
    }

    companion object CREATOR : Parcelable.Creator<EmbyConnectConfig> {
        override fun createFromParcel(parcel: Parcel): EmbyConnectConfig {
            // Reads must mirror the write order above field for field.
            return EmbyConnectConfig(
                scheme = parcel.readString(),
                host = parcel.readString() ?: "",
                port = parcel.readString() ?: "",
                userName = parcel.readString(),
                password = parcel.readString(),
                disableProxy = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                playbackUrlPreference = parcel.readString(),
                feiniuNativeServerId = parcel.readString(),
                feiniuNativeUserId = parcel.readString(),
                feiniuAuthenticatedDomain = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EmbyConnectConfig?>? {
            return arrayOfNulls(size)
        }
    }
}
