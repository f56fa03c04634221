/*
 * Holds a session's id, user id and device id, which Gson maps from the server's capitalised JSON
 * keys. It moves between Android components as a Parcelable of three strings.
 */
package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmbySessionInfo(
    @SerializedName("Id")
    val id: String,
    @SerializedName("UserId")
    val userId: String,
    @SerializedName("DeviceId")
    val deviceId: String,
) : Parcelable {
    /**
     * Reads id, userId, deviceId in the order writeToParcel writes them. Reordering one side alone
     * swaps the values silently.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * All three fields are non-null, so data written here always satisfies the constructor's !!
     * reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.id)
        dest.writeString(this.userId)
        dest.writeString(this.deviceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmbySessionInfo> {
            override fun createFromParcel(parcel: Parcel) = EmbySessionInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<EmbySessionInfo?>(size)
        }

    }
}
