/*
 * Rebuilds a CatalogPersonRef from the single string it wrote, and makes nullable arrays for the
 * Parcelable framework.
 */
package com.melrelio.app.ui.actor

import android.os.Parcel
import android.os.Parcelable

class CatalogPersonRefCreator : Parcelable.Creator<CatalogPersonRef> {
    override fun createFromParcel(source: Parcel): CatalogPersonRef = CatalogPersonRef(source.readString())
    override fun newArray(size: Int): Array<CatalogPersonRef?> = arrayOfNulls(size)
}
