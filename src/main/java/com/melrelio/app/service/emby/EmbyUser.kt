/*
 * Holds a user's name, server id and id, which Gson maps from the JSON keys Name, ServerId and Id.
 * It travels as a Parcelable of three strings.
 */
package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class EmbyUser(
    @SerializedName("Name")
    val name: String,
    @SerializedName("ServerId")
    val serverId: String,
    @SerializedName("Id")
    val id: String,
) : Parcelable {
    /**
     * Reads name, serverId, id in writeToParcel order. A mismatch swaps string values without any
     * error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Writes the fields in declaration order; none can be null, so the constructor's !! reads
     * succeed.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
        dest.writeString(this.serverId)
        dest.writeString(this.id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmbyUser> {
            override fun createFromParcel(parcel: Parcel) = EmbyUser(parcel)
            override fun newArray(size: Int) = arrayOfNulls<EmbyUser?>(size)
        }
    }
}
