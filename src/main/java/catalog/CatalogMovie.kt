/*
 * Holds an optional runtime as a Parcelable value. equals, hashCode and toString all depend on
 * that one field, and CREATOR supplies the CatalogMovieCreator that rebuilds instances.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable
import app.media.StringParcels

class CatalogMovie : Parcelable {
    private val runtime: Int?

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogMovie> = CatalogMovieCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogMovie) return false
        return this.runtime == other.runtime
    }

    override fun hashCode(): Int {
        val value = this.runtime
        // A null runtime hashes to 0, the same as a runtime of 0, but equals still keeps the two
        // apart.
        return if (value == null) 0 else value.hashCode()
    }

    override fun toString(): String {
        return "CatalogMovie(runtime=" + this.runtime + ")"
    }

    constructor(runtime: Int?) {
        this.runtime = runtime
    }

    constructor() {
        this.runtime = null
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val value = this.runtime
        if (value == null) {
            // 0 marks a missing runtime
            parcel.writeInt(0)
        } else {
            // A present runtime goes to StringParcels.writeIntegerPair with the marker 1, which
            // differs from the lone 0 written for null.
            StringParcels.writeIntegerPair(parcel, 1, value)
        }
    }
}
