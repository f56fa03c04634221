/*
 * Reads a DeviceCode back from a Parcel in the same order that DeviceCode.writeToParcel wrote it.
 */
package app.cloud.evvanor

import android.os.Parcelable

class DeviceCodeCreator : Parcelable.Creator<DeviceCode> {
    override fun createFromParcel(source: android.os.Parcel): DeviceCode {
        val deviceCode = source.readString()
        val userCode = source.readString()
        val expiresIn = source.readInt()
        val interval = source.readInt()
        val verificationUrl = source.readString()
        val verificationUrlComplete = source.readString()
        // Named arguments keep each value matched to its parameter even though the parcel order
        // differs from the constructor's. Each !! throws NullPointerException if a string comes
        // back null.
        return DeviceCode(expiresIn = expiresIn, interval = interval, deviceCode = deviceCode!!, userCode = userCode!!, verificationURL = verificationUrl!!, verificationURIComplete = verificationUrlComplete!!)
    }

    override fun newArray(size: Int): Array<DeviceCode?> {
        return arrayOfNulls(size)
    }

}
