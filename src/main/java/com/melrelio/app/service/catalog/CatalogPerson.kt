/*
 * Makes a person record parcelable. Its fields are written and read back in the same order: id,
 * name, profile path.
 */
package com.melrelio.app.service.catalog

import android.os.Parcel
import android.os.Parcelable

data class CatalogPerson(
    val id: String = "",
    val name: String = "",
    val profilePath: String? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(profilePath)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CatalogPerson> {
        /**
         * id and name are non-null when written, so their reads are asserted non-null. profilePath
         * may come back null.
         */
        override fun createFromParcel(parcel: Parcel): CatalogPerson = CatalogPerson(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            profilePath = parcel.readString(),
        )

        override fun newArray(size: Int): Array<CatalogPerson?> = arrayOfNulls(size)
    }
}
