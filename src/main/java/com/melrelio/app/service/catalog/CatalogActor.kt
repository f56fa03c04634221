/*
 * Holds one cast member from the catalog, exposes it through BaseActor and flattens it into a
 * Parcel so it can be passed between Android components. writeToParcel and Creator must agree on
 * field order: id, name, role, profilePath.
 */
package com.melrelio.app.service.catalog

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.BaseActor

data class CatalogActor(
    val id: String,
    val name: String,
    val role: String?,
    val profilePath: String?,
) : BaseActor,
    Parcelable {
    override val actorName: String
        get() = name

    override val actorRole: String?
        get() = role

    /**
     * Computed on each read from profilePath via catalogImageUrl rather than stored, so it is
     * never written to the parcel.
     */
    override val actorPhotoUrl: String?
        get() = catalogImageUrl(profilePath)

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(role)
        dest.writeString(profilePath)
    }

    class Creator : Parcelable.Creator<CatalogActor> {
        /**
         * Reads the strings back in the order they were written; id and name are asserted
         * non-null, so a parcel with nulls there throws NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): CatalogActor = CatalogActor(parcel.readString()!!, parcel.readString()!!, parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<CatalogActor?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogActor> = Creator()
    }
}
