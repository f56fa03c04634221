/*
 * A parcelable credit tying a CatalogPerson to a credit type, character name and job, read back by
 * CatalogParcelCreator with type 0.
 */
package app.catalog

import android.os.Parcel
import android.os.Parcelable
import catalog.CatalogPerson

class CatalogCredit(
    val creditType: String,
    val characterName: String?,
    val job: String?,
    val person: CatalogPerson
) : Parcelable {
    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<CatalogCredit> =
            CatalogParcelCreator(0) as Parcelable.Creator<CatalogCredit>
    }

    /**
     * The no-argument form uses an empty credit type and a fresh CatalogPerson.
     */
    constructor() : this(
        "",
        null,
        null,
        CatalogPerson()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CatalogCredit) {
            return false
        }
        val credit = other
        if (this.creditType != credit.creditType) {
            return false
        }
        if (this.characterName != credit.characterName) {
            return false
        }
        if (this.job != credit.job) {
            return false
        }
        if (this.person != credit.person) {
            return false
        }
        return true
    }

    /**
     * Combines the same four fields as equals with a multiplier of 31, with null strings counted
     * as 0.
     */
    override fun hashCode(): Int {
        return ((this.creditType.hashCode() * 31 + (if (this.characterName == null) 0 else this.characterName.hashCode())) * 31 + (if (this.job == null) 0
        else this.job.hashCode())
            ) * 31 + this.person.hashCode()
    }





    override fun toString(): String {
        return "CatalogCredit(creditType=$creditType, characterName=$characterName, job=$job, person=$person)"
    }

    /**
     * The person's data goes last, after the three strings, matching the order
     * CatalogParcelCreator reads for type 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.creditType)
        dest.writeString(this.characterName)
        dest.writeString(this.job)
        this.person.writeToParcel(dest, flags)
    }
}
