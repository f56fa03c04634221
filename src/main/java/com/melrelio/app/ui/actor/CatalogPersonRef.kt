/*
 * A parcelable reference to a catalog person that carries only a nullable id and no display name;
 * its CREATOR reads that one string back.
 */
package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable

data class CatalogPersonRef(val personId: String?) : ActorParcelable() {
    override fun getDisplayName(): String? = null

    /**
     * Only personId is written, so createFromParcel must read exactly one string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(personId)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Catalog(personId=$personId)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogPersonRef> = CatalogPersonRefCreator()
    }
}
