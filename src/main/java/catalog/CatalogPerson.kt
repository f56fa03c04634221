/*
 * Describes a person as a Parcelable value with a required id and name and an optional tmdbId and
 * profilePath. writeToParcel writes the four strings in field order, and CatalogPersonCreator
 * reads them back in that same order, so the two must change together. equals and hashCode cover
 * all four fields.
 */
package catalog

import android.os.Parcel
import android.os.Parcelable

class CatalogPerson : Parcelable {
    val id: String
    val tmdbId: String?
    val name: String
    val profilePath: String?

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogPerson> = CatalogPersonCreator()
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogPerson) return false
        return this.id == other.id &&
            this.tmdbId == other.tmdbId &&
            this.name == other.name &&
            this.profilePath == other.profilePath
    }

    /**
     * A null optional field adds 0 to the hash. Each step adds one field's hash and then
     * multiplies by 31.
     */
    override fun hashCode(): Int {
        var result = this.id.hashCode() * 31
        val tmdbIdValue = this.tmdbId
        result = (result + (if (tmdbIdValue == null) 0 else tmdbIdValue.hashCode())) * 31
        result = (result + this.name.hashCode()) * 31
        val profilePathValue = this.profilePath
        return result + (if (profilePathValue == null) 0 else profilePathValue.hashCode())
    }

    override fun toString(): String {
        return "CatalogPerson(id=" +
            this.id +
            ", tmdbId=" +
            this.tmdbId +
            ", name=" +
            this.name +
            ", profilePath=" +
            this.profilePath +
            ")"
    }

    /**
     * Every parameter has a default, so CatalogPerson() yields an empty id and name with both
     * optional fields null.
     */
    constructor(
        id: String = "",
        tmdbId: String? = null,
        name: String = "",
        profilePath: String? = null,
    ) {
        this.id = id
        this.tmdbId = tmdbId
        this.name = name
        this.profilePath = profilePath
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.id)
        parcel.writeString(this.tmdbId)
        parcel.writeString(this.name)
        parcel.writeString(this.profilePath)
    }
}
