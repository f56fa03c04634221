/*
 * Holds a device-code authorization response, which Gson fills from the JSON keys named in
 * @SerializedName, and gives it value equality and Parcel transfer. writeToParcel writes the six
 * fields in a fixed order that DeviceCodeCreator reads back in the same order, so the two must
 * change together. The companion CREATOR is that creator.
 */
package app.cloud.evvanor

import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DeviceCode(
    @SerializedName("expires_in") internal val expiresIn: Int,
    internal val interval: Int,
    @SerializedName("device_code") internal val deviceCode: String,
    @SerializedName("user_code") internal val userCode: String,
    @SerializedName("verification_url") private val verificationURL: String,
    @SerializedName("verification_uri_complete") internal val verificationURIComplete: String
) : Parcelable {

    /** The page where the user enters the code. */
    val verificationURI: String get() = verificationURL

    fun getDeviceCode(): String {
        return deviceCode
    }

    fun getExpiresIn(): Int {
        return expiresIn
    }

    fun getInterval(): Int {
        return interval
    }

    /**
     * Two instances are equal only when all six fields match. hashCode folds the same six fields
     * with a multiplier of 31, so equal objects hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeviceCode) return false
        if (deviceCode != other.deviceCode) return false
        if (userCode != other.userCode) return false
        if (expiresIn != other.expiresIn) return false
        if (interval != other.interval) return false
        if (verificationURL != other.verificationURL) return false
        if (verificationURIComplete != other.verificationURIComplete) return false
        return true
    }

    override fun hashCode(): Int {
        var result = deviceCode.hashCode()
        result = 31 * result + userCode.hashCode()
        result = 31 * result + expiresIn
        result = 31 * result + interval
        result = 31 * result + verificationURL.hashCode()
        result = 31 * result + verificationURIComplete.hashCode()
        return result
    }

    override fun toString(): String {
        return "EvvanorPanDeviceCode(deviceCode=$deviceCode, userCode=$userCode, expiresIn=$expiresIn, interval=$interval, verificationURL=$verificationURL, verificationURIComplete=$verificationURIComplete)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcel order is deviceCode, userCode, expiresIn, interval, then the two URLs, which differs
     * from the constructor's parameter order.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(deviceCode)
        dest.writeString(userCode)
        dest.writeInt(expiresIn)
        dest.writeInt(interval)
        dest.writeString(verificationURL)
        dest.writeString(verificationURIComplete)
    }
    fun getUserCode(): String {
        return userCode
    }
    fun getVerificationURIComplete(): String {
        return verificationURIComplete
    }
    fun getVerificationURL(): String {
        return verificationURL
    }

    companion object {
        @JvmField
        val CREATOR = DeviceCodeCreator()
    }
}
