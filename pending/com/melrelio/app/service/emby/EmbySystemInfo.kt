package com.melrelio.app.service.emby

import android.os.Parcel
import android.os.Parcelable

import h3.c

data class EmbySystemInfo(
    @c("ServerName")
    val ServerName: String,
    @c("Version")
    val Version: String,
    @c("Id")
    val Id: String,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    /**
     * Field order ServerName, Version, Id must match the Parcel constructor. All three are
     * non-null, so the constructor's !! reads hold.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.ServerName)
        dest.writeString(this.Version)
        dest.writeString(this.Id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmbySystemInfo> {
            override fun createFromParcel(parcel: Parcel) = EmbySystemInfo(parcel)

            override fun newArray(size: Int) = arrayOfNulls<EmbySystemInfo?>(size)
        }

    }
}
