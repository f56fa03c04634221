/*
 * Rebuilds a CatalogPerson from a parcel by reading id, tmdbId, name and profilePath in the order
 * writeToParcel wrote them.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable

class CatalogPersonCreator : Parcelable.Creator<CatalogPerson> {
    override public fun createFromParcel(parcel: Parcel): CatalogPerson {
        // A null id or name read here throws NullPointerException through !!.
        val id = parcel.readString()!!
        val tmdbId = parcel.readString()
        val name = parcel.readString()!!
        val profilePath = parcel.readString()
        return CatalogPerson(id, tmdbId, name, profilePath)
    }

    override public fun newArray(size: Int): Array<CatalogPerson?> {
        return arrayOfNulls(size)
    }
}
