/*
 * Wraps a possibly null genre name as a Parcelable value. The single parcelled string is the whole
 * state, and equality, hashing and toString all follow that name.
 */
package app.catalog

import android.os.Parcel
import android.os.Parcelable

class CatalogGenre(private val name: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CatalogGenre) {
            return false
        }
        return this.name == other.name
    }

    /**
     * A null name hashes to 0, which matches equals, under which two unnamed genres are equal.
     */
    override fun hashCode(): Int {
        return name?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CatalogGenre(name=${name})"
    }

    fun getName(): String? {
        return this.name
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogGenre> =
            ItemKeys()
    }
}
