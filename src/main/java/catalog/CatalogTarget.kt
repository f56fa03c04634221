/*
 * Parcelable reference to a catalog item: a media type plus an id string. The enum is written by
 * its name and restored with valueOf, so writer and reader must agree on the constant names.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable

data class CatalogTarget(val mediaType: MediaType2, val tmdbId: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaType.name)
        parcel.writeString(tmdbId)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<CatalogTarget> = CatalogTargetCreator()
    }
}
