/*
 * Holds connection settings for a media server, mapped from JSON through the Gson field names and
 * passed between Android components as a Parcelable. writeToParcel writes the fields in a fixed
 * order, and CREATOR must read them back in that same order.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConnectConfig(
    @SerializedName("Scheme") val scheme: String?,
    @SerializedName("Host") val host: String,
    @SerializedName("Port") val port: String,
    @SerializedName("UserName") var userName: String?,
    @SerializedName("Password") var password: String?,
    @SerializedName("disableProxy") var disableProxy: Boolean?,
    @SerializedName("playbackURLPreference") var playbackUrlPreference: String?,
    @SerializedName("feiniuNativeServerID") val feiniuNativeServerId: String?,
    @SerializedName("feiniuNativeUserID") val feiniuNativeUserId: String?,
    @SerializedName("feiniuAuthenticatedDomain") val feiniuAuthenticatedDomain: String?,
) : Parcelable {
    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(scheme)
        dest.writeString(host)
        dest.writeString(port)
        dest.writeString(userName)
        dest.writeString(password)
        // Nullable flag: a presence marker followed by the value
        disableProxy?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(playbackUrlPreference)
        dest.writeString(feiniuNativeServerId)
        dest.writeString(feiniuNativeUserId)
        dest.writeString(feiniuAuthenticatedDomain)
    }

    override fun toString(): String {
        // Prints every field, the password included, under the name EmbyConnectConfig.
        return "EmbyConnectConfig(Scheme=$scheme, Host=$host, Port=$port, UserName=$userName, Password=$password, " +
            "disableProxy=$disableProxy, playbackURLPreference=$playbackUrlPreference, " +
            "feiniuNativeServerID=$feiniuNativeServerId, feiniuNativeUserID=$feiniuNativeUserId, " +
            "feiniuAuthenticatedDomain=$feiniuAuthenticatedDomain)"
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Android's Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ConnectConfig> = ConnectConfigCreator()
    }
}
