package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable

import h3.c

data class EmbyUser(
    @c("Name")
    val Name: String,
    @c("ServerId")
    val ServerId: String,
    @c("Id")
    val Id: String,
) : Parcelable {
    /**
     * Reads Name, ServerId, Id in writeToParcel order. A mismatch swaps string values without any
     * error.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.Name)
        dest.writeString(this.ServerId)
        dest.writeString(this.Id)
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
