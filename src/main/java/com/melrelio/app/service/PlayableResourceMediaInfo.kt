/*
 * Carries an optional width, height, duration and dynamic range for a playable resource and
 * flattens them into a Parcel. Each nullable number is written as an int presence flag, 0 for
 * absent and 1 for present, followed by the value only when it is present. The string relies on
 * writeString accepting null.
 */
package com.melrelio.app.service

import android.os.Parcel
import android.os.Parcelable

data class PlayableResourceMediaInfo(
    val width: Int? = null,
    val height: Int? = null,
    val durationSeconds: Double? = null,
    val dynamicRange: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (width == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(width)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(height)
        }
        if (durationSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(durationSeconds)
        }
        dest.writeString(dynamicRange)
    }

    companion object CREATOR : Parcelable.Creator<PlayableResourceMediaInfo> {
        override fun createFromParcel(parcel: Parcel): PlayableResourceMediaInfo {
            // Named arguments are evaluated in the order written, so the flag and value reads
            // follow the write order. For example, a width of 1920 reads flag 1 and then 1920,
            // while a null width reads only flag 0.
            return PlayableResourceMediaInfo(
                width = if (parcel.readInt() == 0) null else parcel.readInt(),
                height = if (parcel.readInt() == 0) null else parcel.readInt(),
                durationSeconds = if (parcel.readInt() == 0) null else parcel.readDouble(),
                dynamicRange = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<PlayableResourceMediaInfo?> = arrayOfNulls(size)
    }
}
