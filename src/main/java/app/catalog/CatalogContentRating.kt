/*
 * A parcelable content rating whose country and rating each come from two optional fields, with
 * accessors that pick the first non-null one and normalize it. Equality and hashing cover all four
 * fields.
 */
package app.catalog

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

class CatalogContentRating(
    private val country: String?,
    private val iso31661: String?,
    private val rating: String?,
    private val certification: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogContentRating> =
            CatalogContentRatingCreator()
    }

    /**
     * With every field null, getRatingText and getCountryCode both return an empty string.
     */
    constructor() : this(null, null, null, null)

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CatalogContentRating) {
            return false
        }
        val contentRating = other
        if (this.country != contentRating.country) {
            return false
        }
        if (this.iso31661 != contentRating.iso31661) {
            return false
        }
        if (this.rating != contentRating.rating) {
            return false
        }
        if (this.certification != contentRating.certification) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var h = if (this.country == null) 0 else this.country.hashCode()
        h = h * 31 + (if (this.iso31661 == null) 0 else this.iso31661.hashCode())
        h = h * 31 + (if (this.rating == null) 0 else this.rating.hashCode())
        h = h * 31 + (if (this.certification == null) 0 else this.certification.hashCode())
        return h
    }

    /**
     * certification is used only when rating is null, not when it is blank; a rating of "  " gives
     * "" even if certification is set.
     */
    public fun getRatingText(): String {
        val raw = this.rating ?: this.certification
        return if (raw == null) "" else raw.trim()
    }

    /**
     * Locale.ROOT keeps the uppercasing independent of the device locale; " us " becomes "US".
     */
    public fun getCountryCode(): String {
        val raw = this.country ?: this.iso31661
        return (if (raw == null) "" else raw).trim().uppercase(Locale.ROOT)
    }

    override fun toString(): String {
        return "CatalogContentRating(country=$country, iso31661=$iso31661, rating=$rating, certification=$certification)"
    }

    /**
     * Writes the four strings in constructor order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.country)
        dest.writeString(this.iso31661)
        dest.writeString(this.rating)
        dest.writeString(this.certification)
    }
}
