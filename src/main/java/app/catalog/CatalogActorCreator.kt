package app.catalog

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [CatalogActor] back in the order [CatalogActor.writeToParcel] writes it.
 */
class CatalogActorCreator : Parcelable.Creator<CatalogActor> {
    override fun createFromParcel(parcel: Parcel): CatalogActor = CatalogActor(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()
    )

    override fun newArray(size: Int): Array<CatalogActor?> = arrayOfNulls(size)
}
