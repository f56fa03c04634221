/*
 * Makes an optional runtime parcelable by writing a presence flag followed by the value.
 */
package com.melrelio.app.service.catalog

import android.os.Parcel
import android.os.Parcelable

data class CatalogMovie(
    val runtime: Int? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading 0 marks null and 1 marks a present value. createFromParcel reads the flag and
        // then the value, in the same order.
        if (runtime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(runtime)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CatalogMovie> {
        override fun createFromParcel(parcel: Parcel): CatalogMovie = CatalogMovie(
            runtime = if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<CatalogMovie?> = arrayOfNulls(size)
    }
}
