/*
 * Holds six values parsed from JSON by Gson through the SerializedName keys and passed between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor must handle
 * the fields in one shared sequence: deviceCode, userCode, expiresIn, interval, verificationURL,
 * verificationURIComplete.
 */
package app.evvanor

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every property is private, so outside code cannot read any value directly. interval has no
 * SerializedName, so Gson matches it by its own name.
 */
data class DeviceCode(
    @SerializedName("expires_in") private val expiresIn: Int,
    private val interval: Int,
    @SerializedName("device_code") private val deviceCode: String,
    @SerializedName("user_code") private val userCode: String,
    @SerializedName("verification_url") private val verificationURL: String,
    @SerializedName("verification_uri_complete") private val verificationURIComplete: String

) : Parcelable {
    /**
     * Zero tells Android the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Hashes the fields in their serialized order rather than constructor order.
    override fun hashCode(): Int {
        var result = deviceCode.hashCode()
        result = result * 31 + userCode.hashCode()
        result = result * 31 + expiresIn.hashCode()
        result = result * 31 + interval.hashCode()
        result = result * 31 + verificationURL.hashCode()
        result = result * 31 + verificationURIComplete.hashCode()
        return result
    }

    override fun toString(): String {
        return "EvvanorPanDeviceCode(deviceCode=$deviceCode, userCode=$userCode, expiresIn=$expiresIn, " +
            "interval=$interval, verificationURL=$verificationURL, " +
            "verificationURIComplete=$verificationURIComplete)"
    }

    /**
     * Strings and ints are interleaved differently from the primary constructor's parameter list.
     * A reader that follows constructor order instead of this sequence would put values into the
     * wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceCode)
        dest.writeString(userCode)
        dest.writeInt(expiresIn)
        dest.writeInt(interval)
        dest.writeString(verificationURL)
        dest.writeString(verificationURIComplete)
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it rebuilds a DeviceCode from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DeviceCode> {
        override fun createFromParcel(parcel: Parcel): DeviceCode {
            return DeviceCode(parcel)
        }

        /**
         * Every slot starts as null for the caller to fill.
         */
        override fun newArray(size: Int): Array<DeviceCode?> {
            return arrayOfNulls(size)
        }
    }

    // Named arguments are evaluated in the order written, matching writeToParcel.
    private constructor(parcel: Parcel) : this(
        deviceCode = parcel.readString().orEmpty(),
        userCode = parcel.readString().orEmpty(),
        expiresIn = parcel.readInt(),
        interval = parcel.readInt(),
        verificationURL = parcel.readString().orEmpty(),
        verificationURIComplete = parcel.readString().orEmpty()
    )
}
