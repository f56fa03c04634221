/*
 * Carries the server's name, version and id, which Gson maps from the JSON keys ServerName,
 * Version and Id. It is parceled as three strings in declaration order.
 */
package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmbySystemInfo(
    @SerializedName("ServerName")
    val serverName: String,
    @SerializedName("Version")
    val version: String,
    @SerializedName("Id")
    val id: String,
) : Parcelable {
    /**
     * Reads serverName, version and id in that order; a null string in the parcel fails the !!
     * check with a NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Field order serverName, version, id must match the Parcel constructor. All three are
     * non-null, so the constructor's !! reads hold.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.serverName)
        dest.writeString(this.version)
        dest.writeString(this.id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Static CREATOR that the Parcelable runtime needs in order to rebuild instances and
         * arrays of this class.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmbySystemInfo> {
            override fun createFromParcel(parcel: Parcel) = EmbySystemInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<EmbySystemInfo?>(size)
        }

    }
}
