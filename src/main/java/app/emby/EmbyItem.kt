/*
 * Models one media entry parsed from JSON, with Gson mapping each capitalised key onto a property,
 * and lets Android pass it between components as a Parcelable. Equality, hashing and the string
 * form cover every constructor property, and nested lists and maps are compared and hashed by
 * their own contents. writeToParcel flattens the properties in a fixed order, with presence flags
 * for nullable values. The CREATOR object in the companion is what rebuilds an item, so it must
 * read values back in that same order.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Only id and type are declared non-null. The var properties can be replaced after parsing, which
 * changes the results of equals and hashCode for an item that is already stored in a hash-based
 * collection.
 */
class EmbyItem (
    @SerializedName("Name")
    val name: String?,
    @SerializedName("ServerId")
    val serverId: String?,
    @SerializedName("Id")
    val id: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("CollectionType")
    val collectionType: String?,
    @SerializedName("ImageTags")
    val imageTags: Map<String, String>?,
    @SerializedName("BackdropImageTags")
    val backdropImageTags: List<String>?,
    @SerializedName("ParentBackdropImageTags")
    val parentBackdropImageTags: List<String>?,
    @SerializedName("SeriesName")
    val seriesName: String?,
    @SerializedName("PrimaryImageItemId")
    val primaryImageItemId: String?,
    @SerializedName("PrimaryImageTag")
    val primaryImageTag: String?,
    @SerializedName("PremiereDate")
    val premiereDate: String?,
    @SerializedName("Overview")
    val overview: String?,
    @SerializedName("Genres")
    val genres: List<String>?,
    @SerializedName("People")
    var people: List<EmbyPeople>?,
    @SerializedName("Subviews")
    var subviews: List<String>?,
    @SerializedName("ProductionYear")
    var productionYear: Int?,
    @SerializedName("UserData")
    var userData: EmbyUserData?,
    @SerializedName("SeriesId")
    var seriesId: String?,
    @SerializedName("SeasonId")
    var seasonId: String?,
    @SerializedName("Series")
    var series: List<EmbyItem>?,
    @SerializedName("SeriesPrimaryImageTag")
    var seriesPrimaryImageTag: String?,
    @SerializedName("CommunityRating")
    var communityRating: Double?,
    @SerializedName("IndexNumber")
    var indexNumber: Int?,
    @SerializedName("ParentIndexNumber")
    var parentIndexNumber: Int?,
    @SerializedName("ParentThumbItemId")
    var parentThumbItemId: String?,
    @SerializedName("ParentThumbImageTag")
    var parentThumbImageTag: String?,
    @SerializedName("CanDownload")
    var canDownload: Boolean?,
    @SerializedName("ProviderIds")
    var providerIds: Map<String, String>?,
    @SerializedName("MediaSources")
    var mediaSources: List<EmbyMediaSource>?,
    @SerializedName("ChildCount")
    val childCount: Int?,
    @SerializedName("OfficialRating")
    val officialRating: String?,
    @SerializedName("RunTimeTicks")
    val runTimeTicks: Long?,
    @SerializedName("DateCreated")
    val dateCreated: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EmbyItem> = EmbyItemCreator()
    }

    // Zero declares that the flattened form carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // Checks all 34 constructor properties one by one and stops at the first mismatch. Lists
    // compare element by element in order, maps compare by entries regardless of order, and nested
    // series items re-enter this same method.
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is EmbyItem) {
            return false
        }
        if (this.name != other.name) {
            return false
        }
        if (this.serverId != other.serverId) {
            return false
        }
        if (this.id != other.id) {
            return false
        }
        if (this.type != other.type) {
            return false
        }
        if (this.collectionType != other.collectionType) {
            return false
        }
        if (this.imageTags != other.imageTags) {
            return false
        }
        if (this.backdropImageTags != other.backdropImageTags) {
            return false
        }
        if (this.parentBackdropImageTags != other.parentBackdropImageTags) {
            return false
        }
        if (this.seriesName != other.seriesName) {
            return false
        }
        if (this.primaryImageItemId != other.primaryImageItemId) {
            return false
        }
        if (this.primaryImageTag != other.primaryImageTag) {
            return false
        }
        if (this.premiereDate != other.premiereDate) {
            return false
        }
        if (this.overview != other.overview) {
            return false
        }
        if (this.genres != other.genres) {
            return false
        }
        if (this.people != other.people) {
            return false
        }
        if (this.subviews != other.subviews) {
            return false
        }
        if (this.productionYear != other.productionYear) {
            return false
        }
        if (this.userData != other.userData) {
            return false
        }
        if (this.seriesId != other.seriesId) {
            return false
        }
        if (this.seasonId != other.seasonId) {
            return false
        }
        if (this.series != other.series) {
            return false
        }
        if (this.seriesPrimaryImageTag != other.seriesPrimaryImageTag) {
            return false
        }
        // Compared as objects, not by IEEE 754 rules
        if ((this.communityRating as Any?) != (other.communityRating as Any?)) {
            // Boxing makes two NaN ratings equal and makes 0.0 differ from -0.0, which matches the
            // bit-based Double.hashCode used in hashCode, so equal items keep equal hashes.
            return false
        }
        if (this.indexNumber != other.indexNumber) {
            return false
        }
        if (this.parentIndexNumber != other.parentIndexNumber) {
            return false
        }
        if (this.parentThumbItemId != other.parentThumbItemId) {
            return false
        }
        if (this.parentThumbImageTag != other.parentThumbImageTag) {
            return false
        }
        if (this.canDownload != other.canDownload) {
            return false
        }
        if (this.providerIds != other.providerIds) {
            return false
        }
        if (this.mediaSources != other.mediaSources) {
            return false
        }
        if (this.childCount != other.childCount) {
            return false
        }
        if (this.officialRating != other.officialRating) {
            return false
        }
        if (this.runTimeTicks != other.runTimeTicks) {
            return false
        }

        // Reaching this point means the other 33 properties matched, so this last comparison
        // decides the result.
        return if (this.dateCreated != other.dateCreated) {
            false
        } else {
            true
        }
    }

    // Folds the same 34 properties in the same order as equals, multiplying by 31 at each step and
    // counting a null as 0; Int overflow wraps silently. For example, with name and serverId null,
    // id "a" and type "b", the value goes 0, 0, 97, then 97*31+98 = 3105, and each later null
    // property only multiplies it by 31.
    override fun hashCode(): Int {
        var hashCode: Int = name?.hashCode() ?: 0
        hashCode = hashCode * 31 + (serverId?.hashCode() ?: 0)
        // id and type can't be null, so they hash directly without a zero fallback.
        hashCode = hashCode * 31 + id.hashCode()
        hashCode = hashCode * 31 + type.hashCode()
        hashCode = hashCode * 31 + (collectionType?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (imageTags?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (backdropImageTags?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (parentBackdropImageTags?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (seriesName?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (primaryImageItemId?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (primaryImageTag?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (premiereDate?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (overview?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (genres?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (people?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (subviews?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (productionYear?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (userData?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (seriesId?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (seasonId?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (series?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (seriesPrimaryImageTag?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (communityRating?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (indexNumber?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (parentIndexNumber?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (parentThumbItemId?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (parentThumbImageTag?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (canDownload?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (providerIds?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (mediaSources?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (childCount?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (officialRating?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (runTimeTicks?.hashCode() ?: 0)
        hashCode = hashCode * 31 + (dateCreated?.hashCode() ?: 0)
        return hashCode
    }

    // Prints every property, and nested people, series and media sources print through their own
    // toString, so an item with a long series list gives a very long string. Several labels use
    // the JSON casing rather than the property name.
    override fun toString(): String {
        return "EmbyItem(name=${this.name}, serverId=${this.serverId}, id=${this.id}, type=${this.type}, CollectionType=${this.collectionType}, imageTags=${this.imageTags}, backdropImageTags=${this.backdropImageTags}, parentBackdropImageTags=${this.parentBackdropImageTags}, SeriesName=${this.seriesName}, primaryImageItemId=${this.primaryImageItemId}, primaryImageTag=${this.primaryImageTag}, premiereDate=${this.premiereDate}, overView=${this.overview}, genres=${this.genres}, People=${this.people}, Subviews=${this.subviews}, ProductionYear=${this.productionYear}, UserData=${this.userData}, SeriesId=${this.seriesId}, SeasonId=${this.seasonId}, Series=${this.series}, SeriesPrimaryImageTag=${this.seriesPrimaryImageTag}, CommunityRating=${this.communityRating}, IndexNumber=${this.indexNumber}, ParentIndexNumber=${this.parentIndexNumber}, ParentThumbItemId=${this.parentThumbItemId}, ParentThumbImageTag=${this.parentThumbImageTag}, CanDownload=${this.canDownload}, ProviderIds=${this.providerIds}, MediaSources=${this.mediaSources}, ChildCount=${this.childCount}, officialRating=${this.officialRating}, RunTimeTicks=${this.runTimeTicks}, DateCreated=${this.dateCreated})"
    }

    // Writes the properties in constructor order. A Parcel carries no field names, so the reading
    // side must take values in exactly this sequence and with the same encodings; one skipped or
    // extra value shifts everything after it.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Inside run the receiver is dest, so unqualified write calls go to the Parcel, while
        // this@EmbyItem names the item itself.
        dest.run {
            // writeString accepts null on its own, so plain nullable strings need no presence
            // flag, and id and type use the same encoding.
            writeString(this@EmbyItem.name)
            writeString(this@EmbyItem.serverId)
            writeString(this@EmbyItem.id)
            writeString(this@EmbyItem.type)
            writeString(this@EmbyItem.collectionType)
            // A null map writes only 0. Otherwise the code writes 1, then the entry count, then
            // key/value pairs in the map's iteration order. For example, a map of "k" to "v"
            // writes 1, 1, "k", "v", and an empty map writes 1, 0.
            if (this@EmbyItem.imageTags == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@EmbyItem.imageTags.size)
                for ((key, value) in this@EmbyItem.imageTags) {
                    this.writeString(key)
                    this.writeString(value)
                }
            }
            // writeStringList encodes both a null list and the length itself, so these lists take
            // no separate flag.
            this.writeStringList(backdropImageTags)
            this.writeStringList(parentBackdropImageTags)
            this.writeString(this@EmbyItem.seriesName)
            this.writeString(this@EmbyItem.primaryImageItemId)
            this.writeString(this@EmbyItem.primaryImageTag)
            this.writeString(this@EmbyItem.premiereDate)
            this.writeString(this@EmbyItem.overview)
            this.writeStringList(genres)
            // people is a var, so it is copied into a local val before the null check to let
            // Kotlin smart-cast it. The later var properties are copied for the same reason, while
            // the val properties imageTags, childCount and runTimeTicks are checked in place.
            val people = this@EmbyItem.people
            if (people == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(people.size)
                val iterator = people.iterator()

                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // Each person appends its own fields with the same flags, so the reader must
                    // rebuild exactly people.size entries in this order.
                    item.writeToParcel(this, flags)
                }
            }
            this.writeStringList(subviews)
            val productionYear = this@EmbyItem.productionYear
            // Nullable numbers write a flag and then the value. Null writes 0, and 2010 writes 1
            // followed by 2010, so the reader must check the flag before reading a value.
            if (productionYear == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(productionYear)
            }
            val userData = this@EmbyItem.userData
            if (userData == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                // dest and this are the same Parcel here, so the user data follows its flag
                // inline.
                userData.writeToParcel(dest, flags)
            }
            this.writeString(this@EmbyItem.seriesId)
            this.writeString(this@EmbyItem.seasonId)
            val series = this@EmbyItem.series
            // Nested items call this same method, so each series entry is written inline with the
            // full layout, including its own series list. The parcel therefore grows with the
            // depth of that nesting.
            if (series == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(series.size)
                val iterator = series.iterator()

                while (iterator.hasNext()) {
                    val item = iterator.next()
                    item.writeToParcel(this, flags)
                }
            }
            this.writeString(this@EmbyItem.seriesPrimaryImageTag)
            val communityRating = this@EmbyItem.communityRating
            // As with the integers, null writes 0, and a rating of 7.5 writes 1 and then the
            // double 7.5.
            if (communityRating == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeDouble(communityRating)
            }
            val indexNumber = this@EmbyItem.indexNumber
            if (indexNumber == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(indexNumber)
            }
            val parentIndexNumber = this@EmbyItem.parentIndexNumber
            if (parentIndexNumber == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(parentIndexNumber)
            }
            this.writeString(this@EmbyItem.parentThumbItemId)
            this.writeString(this@EmbyItem.parentThumbImageTag)
            val canDownload = this@EmbyItem.canDownload
            // The boolean travels as an int after the flag: null writes 0, true writes 1, 1, and
            // false writes 1, 0.
            if (canDownload == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(if (canDownload) 1 else 0)
            }
            val providerIds = this@EmbyItem.providerIds
            // Uses the same flag, count and pairs layout as imageTags.
            if (providerIds == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(providerIds.size)
                for ((key, value) in providerIds) {
                    this.writeString(key)
                    this.writeString(value)
                }
            }
            val mediaSources = this@EmbyItem.mediaSources
            // Each media source appends its own fields, in the same way as the people entries.
            if (mediaSources == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(mediaSources.size)
                val iterator = mediaSources.iterator()

                while (iterator.hasNext()) {
                    val item = iterator.next()
                    item.writeToParcel(this, flags)
                }
            }
            // childCount and runTimeTicks are val, so the null check smart-casts them without a
            // local copy. runTimeTicks is written as a long rather than an int.
            if (this@EmbyItem.childCount == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeInt(this@EmbyItem.childCount)
            }
            this.writeString(this@EmbyItem.officialRating)
            if (this@EmbyItem.runTimeTicks == null) {
                this.writeInt(0)
            } else {
                this.writeInt(1)
                this.writeLong(this@EmbyItem.runTimeTicks)
            }
            this.writeString(this@EmbyItem.dateCreated)
        }
    }
}
