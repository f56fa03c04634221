/*
 * Pairs a numeric size with an optional formatted text form, for Gson mapping and Parcel
 * transport. writeToParcel and createFromParcel both keep the double-then-string order.
 */
package com.melrelio.app.service.yun115

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Yun115SpaceSize(
    @SerializedName("size") val size: Double,
    @SerializedName("size_format") val sizeFormat: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(size)
        dest.writeString(sizeFormat)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Yun115SpaceSize> {
        /**
         * readString may return null here, which fits the nullable sizeFormat.
         */
        override fun createFromParcel(parcel: Parcel): Yun115SpaceSize = Yun115SpaceSize(
            parcel.readDouble(),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<Yun115SpaceSize?> = arrayOfNulls(size)
    }
}
