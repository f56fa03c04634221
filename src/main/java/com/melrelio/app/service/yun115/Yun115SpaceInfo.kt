/*
 * Holds the total, remaining and used space figures from a JSON response, each a nullable
 * Yun115SpaceSize, and flattens them into a Parcel. Each figure is written as a 1 or 0 presence
 * int followed, when 1, by that size's own fields. createFromParcel then reads the three figures
 * in the same total, remain, use order.
 */
package com.melrelio.app.service.yun115

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Yun115SpaceInfo(
    @SerializedName("all_total") val allTotal: Yun115SpaceSize?,
    @SerializedName("all_remain") val allRemain: Yun115SpaceSize?,
    @SerializedName("all_use") val allUse: Yun115SpaceSize?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (allTotal != null) {
            dest.writeInt(1)
            allTotal.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (allRemain != null) {
            dest.writeInt(1)
            allRemain.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        if (allUse != null) {
            dest.writeInt(1)
            allUse.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Yun115SpaceInfo> {
        /**
         * Kotlin evaluates arguments left to right, so each flag is read just before the size it
         * guards; reordering these lines would misalign the parcel.
         */
        override fun createFromParcel(parcel: Parcel): Yun115SpaceInfo = Yun115SpaceInfo(
            if (parcel.readInt() != 0) Yun115SpaceSize.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Yun115SpaceSize.createFromParcel(parcel) else null,
            if (parcel.readInt() != 0) Yun115SpaceSize.createFromParcel(parcel) else null
        )
        override fun newArray(size: Int): Array<Yun115SpaceInfo?> = arrayOfNulls(size)
    }
}
