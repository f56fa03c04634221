/*
 * Holds one item decoded from JSON by Gson, which fills each property from the key named in its
 * SerializedName annotation, and lets that item travel through an Android Parcel. writeToParcel
 * writes every property in declaration order. CREATOR.createFromParcel reads them back in that
 * same order and rebuilds the item through the primary constructor, so the two methods must always
 * change together. Nested items in series recurse through the same pair of methods, while people,
 * userData and mediaSources hand off to their own types' parcel code.
 */
package com.melrelio.app.service.emby

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class EmbyItem(
    @SerializedName("Name")
    val name: String?,
    @SerializedName("ServerId")
    val serverId: String?,
    @SerializedName("Id")
    val id: String,
    @SerializedName("Type")
    val type: String,
    @SerializedName("CollectionType")
    val collectionType: String? = null,
    @SerializedName("ImageTags")
    val imageTags: Map<String, String>? = null,

    @SerializedName("BackdropImageTags")
    val backdropImageTags: List<String>? = null,
    @SerializedName("ParentBackdropImageTags")
    val parentBackdropImageTags: List<String>? = null,
    @SerializedName("SeriesName")
    val seriesName: String? = null,
    @SerializedName("PrimaryImageItemId")
    val primaryImageItemId: String? = null,
    @SerializedName("PrimaryImageTag")
    val primaryImageTag: String? = null,
    @SerializedName("PremiereDate")
    val premiereDate: String? = null,
    @SerializedName("Overview")
    val overView: String? = null,
    @SerializedName("Genres")
    val genres: List<String>? = null,
    @SerializedName("People")
    var people: List<EmbyPeople>? = null,
    @SerializedName("Subviews")
    var subviews: List<String>? = null,
    @SerializedName("ProductionYear")
    var productionYear: Int? = null,
    @SerializedName("UserData")
    var userData: EmbyUserData? = null,
    @SerializedName("SeriesId")
    var seriesId: String? = null,
    @SerializedName("SeasonId")
    var seasonId: String? = null,
    @SerializedName("Series")
    var series: List<EmbyItem>? = null,
    @SerializedName("SeriesPrimaryImageTag")
    var seriesPrimaryImageTag: String? = null,
    @SerializedName("CommunityRating")
    var communityRating: Double? = null,
    @SerializedName("IndexNumber")
    var indexNumber: Int? = null,
    @SerializedName("ParentIndexNumber")
    var parentIndexNumber: Int? = null,
    @SerializedName("ParentThumbItemId")
    var parentThumbItemId: String? = null,
    @SerializedName("ParentThumbImageTag")
    var parentThumbImageTag: String? = null,
    @SerializedName("CanDownload")
    var canDownload: Boolean? = null,
    @SerializedName("ProviderIds")
    var providerIds: Map<String, String>? = null,
    @SerializedName("MediaSources")
    var mediaSources: List<EmbyMediaSource>? = null,
    @SerializedName("ChildCount")
    val childCount: Int? = null,

) : Parcelable {
    // Reports no special contents, such as file descriptors, among the values written to the
    // parcel.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are preceded by a 0/1 presence marker; maps and lists also carry their size.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeString accepts null and records it itself, so nullable strings need no separate
        // presence marker; only the nullable numbers, booleans, maps and object lists get one.
        parcel.writeString(name)
        parcel.writeString(serverId)
        parcel.writeString(id)
        parcel.writeString(type)
        parcel.writeString(collectionType)
        // An empty imageTags writes 1 then 0 and reads back as an empty map, so empty and null
        // stay distinct; a map with one entry writes 1, 1, then the key string and the value
        // string.
        if (imageTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(imageTags.size)
            for ((key, value) in imageTags) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        // writeStringList records a null list as a length of -1, which createStringArrayList turns
        // back into null, so these lists skip the presence marker.
        parcel.writeStringList(backdropImageTags)
        parcel.writeStringList(parentBackdropImageTags)
        parcel.writeString(seriesName)
        parcel.writeString(primaryImageItemId)
        parcel.writeString(primaryImageTag)
        parcel.writeString(premiereDate)
        parcel.writeString(overView)
        parcel.writeStringList(genres)
        // Copying the mutable property into a local lets the compiler smart-cast it to non-null
        // inside the else branch, which it will not do for a var property.
        val people = people
        if (people == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(people.size)
            for (person in people) {
                // Each person writes its fields inline with no per-element marker, so the reader
                // must take exactly people.size entries, in this order.
                person.writeToParcel(parcel, flags)
            }
        }
        parcel.writeStringList(subviews)
        val productionYear = productionYear
        if (productionYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, productionYear 2010 is written as ints 1 then 2010, and null is written
            // as a single 0.
            parcel.writeInt(productionYear)
        }
        val userData = userData
        if (userData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            userData.writeToParcel(parcel, flags)
        }
        parcel.writeString(seriesId)
        parcel.writeString(seasonId)
        val series = series
        if (series == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(series.size)
            for (item in series) {
                // Nested items recurse through this same method and carry their own series field,
                // so the parcel nests as deeply as the object graph does.
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(seriesPrimaryImageTag)
        val communityRating = communityRating
        if (communityRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A rating of 7.5 is written as int 1 followed by double 7.5; the reader checks the
            // int before it reads the double.
            parcel.writeDouble(communityRating)
        }
        val indexNumber = indexNumber
        if (indexNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(indexNumber)
        }
        val parentIndexNumber = parentIndexNumber
        if (parentIndexNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentIndexNumber)
        }
        parcel.writeString(parentThumbItemId)
        parcel.writeString(parentThumbImageTag)
        val canDownload = canDownload
        if (canDownload == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // When set, canDownload takes two ints: true gives 1, 1 and false gives 1, 0, while
            // null gives a lone 0.
            parcel.writeInt(if (canDownload) 1 else 0)
        }
        val providerIds = providerIds
        if (providerIds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(providerIds.size)
            for ((key, value) in providerIds) {
                parcel.writeString(key)
                parcel.writeString(value)
            }
        }
        val mediaSources = mediaSources
        if (mediaSources == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(mediaSources.size)
            for (source in mediaSources) {
                source.writeToParcel(parcel, flags)
            }
        }
        // childCount is written last, so this return only skips its value. Any field added after
        // it must be written before this check, or a null childCount would leave that field out of
        // the parcel and shift every read after it.
        if (childCount == null) {
            parcel.writeInt(0)
            return
        }
        parcel.writeInt(1)
        parcel.writeInt(childCount)
    }

    // Naming the companion CREATOR exposes it as the static CREATOR field that Android's Parcel
    // looks up to rebuild this type.
    companion object CREATOR : Parcelable.Creator<EmbyItem> {
        /**
         * The casts from the nullable-typed LinkedHashMap to Map<String, String> are not checked
         * at runtime; they only relabel the map whose entries readString returned as nullable.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): EmbyItem {
            // Reads must follow writeToParcel value for value; one read too many or too few shifts
            // every later value onto the wrong field.
            val name = parcel.readString()
            val serverId = parcel.readString()
            // The !! turns a null read here into a NullPointerException, because id and type are
            // non-null constructor parameters; writeToParcel writes them from non-null properties.
            val id = parcel.readString()!!
            val type = parcel.readString()!!
            val collectionType = parcel.readString()
            val imageTags = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                // The map is presized with the written count, and LinkedHashMap keeps entries in
                // the order they were written.
                val map = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    // Kotlin evaluates the key read before the value read, which matches the
                    // key-then-value order used when writing.
                    map[parcel.readString()] = parcel.readString()
                }
                map as Map<String, String>
            }
            val backdropImageTags = parcel.createStringArrayList()
            val parentBackdropImageTags = parcel.createStringArrayList()
            val seriesName = parcel.readString()
            val primaryImageItemId = parcel.readString()
            val primaryImageTag = parcel.readString()
            val premiereDate = parcel.readString()
            val overView = parcel.readString()
            val genres = parcel.createStringArrayList()
            val people = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<EmbyPeople>(size)
                for (i in 0 until size) {
                    // parcelableCreator looks up EmbyPeople's creator, which must consume exactly
                    // what EmbyPeople.writeToParcel wrote for each person.
                    list.add(parcelableCreator<EmbyPeople>().createFromParcel(parcel))
                }
                list
            }
            val subviews = parcel.createStringArrayList()
            val productionYear = if (parcel.readInt() == 0) null else parcel.readInt()
            // The marker test here is inverted (nonzero means present), but it reads the same
            // values as the == 0 checks elsewhere.
            val userData = if (parcel.readInt() != 0) EmbyUserData.CREATOR.createFromParcel(parcel) else null
            val seriesId = parcel.readString()
            val seasonId = parcel.readString()
            val series = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<EmbyItem>(size)
                for (i in 0 until size) {
                    // Each nested item is read recursively by this same creator, which leaves the
                    // parcel positioned just past that item so the next sibling can be read.
                    list.add(CREATOR.createFromParcel(parcel))
                }
                list
            }
            val seriesPrimaryImageTag = parcel.readString()
            val communityRating = if (parcel.readInt() == 0) null else parcel.readDouble()
            val indexNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            val parentIndexNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            val parentThumbItemId = parcel.readString()
            val parentThumbImageTag = parcel.readString()
            // The second int is turned back into a Boolean, so any nonzero value reads as true and
            // 0 reads as false.
            val canDownload = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val providerIds = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val map = LinkedHashMap<String?, String?>(size)
                for (i in 0 until size) {
                    map[parcel.readString()] = parcel.readString()
                }
                map as Map<String, String>
            }
            val mediaSources = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<EmbyMediaSource>(size)
                for (i in 0 until size) {
                    list.add(EmbyMediaSource.CREATOR.createFromParcel(parcel))
                }
                list
            }
            // childCount is the last value read, matching the final write, so the parcel position
            // ends exactly where the next item in an enclosing series loop begins.
            val childCount = if (parcel.readInt() == 0) null else parcel.readInt()
            // Arguments are passed by position, so their order must match the constructor's
            // parameter list as well as the write order; swapping two same-typed values would
            // compile but mix up the fields.
            return EmbyItem(
                name,
                serverId,
                id,
                type,
                collectionType,
                imageTags,
                backdropImageTags,
                parentBackdropImageTags,
                seriesName,
                primaryImageItemId,
                primaryImageTag,
                premiereDate,
                overView,
                genres,
                people,
                subviews,
                productionYear,
                userData,
                seriesId,
                seasonId,
                series,
                seriesPrimaryImageTag,
                communityRating,
                indexNumber,
                parentIndexNumber,
                parentThumbItemId,
                parentThumbImageTag,
                canDownload,
                providerIds,
                mediaSources,
                childCount,
            )
        }

        /**
         * Android calls this when reading arrays of items; every slot starts as null and is filled
         * afterward.
         */
        override fun newArray(size: Int): Array<EmbyItem?> {
            return arrayOfNulls(size)
        }
    }
}
