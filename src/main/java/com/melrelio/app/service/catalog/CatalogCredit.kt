/*
 * Links a person to a work with a credit type plus an optional character name or job. It is
 * Parcelable, with the person nested inline in the same parcel.
 */
package com.melrelio.app.service.catalog

import android.os.Parcel
import android.os.Parcelable

data class CatalogCredit(
    val creditType: String = "",
    val characterName: String? = null,
    val job: String? = null,
    val person: CatalogPerson = CatalogPerson(),
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(creditType)
        dest.writeString(characterName)
        dest.writeString(job)
        // The person is written directly, without a class header, so it must stay last here and be
        // read back with CatalogPerson.CREATOR at the same position.
        person.writeToParcel(dest, flags)
    }

    class Creator : Parcelable.Creator<CatalogCredit> {
        /**
         * Field order mirrors writeToParcel; creditType is asserted non-null, while characterName
         * and job may be null.
         */
        override fun createFromParcel(parcel: Parcel): CatalogCredit = CatalogCredit(parcel.readString()!!, parcel.readString(), parcel.readString(), CatalogPerson.CREATOR.createFromParcel(parcel))

        override fun newArray(size: Int): Array<CatalogCredit?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogCredit> = Creator()
    }
}
