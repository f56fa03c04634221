/*
 * Holds one media item's metadata as parsed from JSON by Gson and lets it cross Android process or
 * component boundaries as a Parcelable. The Gson names map JSON keys onto the constructor
 * properties, and the parcel methods write and read those same properties by hand. writeToParcel
 * and Creator.createFromParcel must handle the fields in exactly the same order and with the same
 * null flags, since a parcel carries no field names. The metadata list holds nested PlexMedia, so
 * both directions recurse through the same code.
 */
package com.melrelio.app.service.plex

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import androidx.compose.runtime.internal.StabilityInferred

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Fields map from JSON by their SerializedName keys, so a Kotlin name can differ from its key
 * (guidTags comes from "Guid", media from "Media"). The last three vars have no key and are never
 * parceled, yet as constructor properties they still count in equals, hashCode and copy.
 */
@StabilityInferred(parameters = 0)
data class PlexMedia(
    @SerializedName("ratingKey") val ratingKey: String,
    @SerializedName("key") val key: String,
    @SerializedName("guid") val guid: String?,
    @SerializedName("Guid") val guidTags: List<PlexGuid>?,
    @SerializedName("studio") val studio: String?,
    @SerializedName("type") val type: String,
    @SerializedName("title") val title: String?,
    @SerializedName("originalTitle") val originalTitle: String?,
    @SerializedName("contentRating") val contentRating: String?,
    @SerializedName("summary") val summary: String?,
    @SerializedName("rating") val rating: Double?,
    @SerializedName("audienceRating") val audienceRating: Double?,
    @SerializedName("userRating") val userRating: Double?,
    @SerializedName("year") val year: Int?,
    @SerializedName("tagline") val tagline: String?,
    @SerializedName("thumb") val thumb: String?,
    @SerializedName("art") val art: String?,
    @SerializedName("viewOffset") val viewOffset: Long?,
    @SerializedName("duration") val duration: Long?,
    @SerializedName("originallyAvailableAt") val originallyAvailableAt: String?,
    @SerializedName("addedAt") val addedAt: Int?,
    @SerializedName("updatedAt") val updatedAt: Int?,
    @SerializedName("audienceRatingImage") val audienceRatingImage: String?,
    @SerializedName("chapterSource") val chapterSource: String?,
    @SerializedName("ratingImage") val ratingImage: String?,
    @SerializedName("Media") val media: List<PlexMediaInfo>?,
    @SerializedName("Genre") val genres: List<PlexMediaTag>?,
    @SerializedName("Country") val countries: List<PlexMediaTag>?,
    @SerializedName("Director") val directors: List<PlexMediaTag>?,
    @SerializedName("Writer") val writers: List<PlexMediaTag>?,
    @SerializedName("Role") val roles: List<PlexMediaRole>?,
    @SerializedName("Metadata") val metadata: List<PlexMedia>?,
    @SerializedName("grandparentTitle") val grandparentTitle: String?,
    @SerializedName("index") val index: Int?,
    @SerializedName("parentIndex") val parentIndex: Int?,
    @SerializedName("leafCount") val leafCount: Int?,
    @SerializedName("grandparentRatingKey") val grandparentRatingKey: String?,
    @SerializedName("childCount") val childCount: Int? = null,
    var plexResource: PlexResource? = null,
    var lastWatchedEpisode: Int? = null,
    var lastWatchedSeason: Int? = null
) : Parcelable {

    // Zero tells Android that the parcel holds no file descriptors or other special objects.
    override fun describeContents(): Int {
        return 0
    }

    // Each nullable non-String field goes out as an Int flag, 0 for null or 1 for present,
    // followed by the value. Strings go straight through writeString, which takes null on its own.
    // Any field added here needs a matching read at the same position in Creator.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // ratingKey, key and type are non-null and are read back with !!, so the reader expects a
        // real string at each of these three positions.
        parcel.writeString(ratingKey)
        parcel.writeString(key)
        parcel.writeString(guid)
        // A list is written as flag, size, then each item in order: two tags give 1, 2, tag0,
        // tag1, while null gives just 0. An empty list gives 1, 0 and reads back as an empty list,
        // not as null.
        if (guidTags == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(guidTags.size)
            for (item in guidTags) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(studio)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(originalTitle)
        parcel.writeString(contentRating)
        parcel.writeString(summary)
        // rating 7.5 is written as Int 1 then Double 7.5, and a null rating as a lone Int 0. The
        // reader must use readDouble here, because the widths of Int, Long and Double do not
        // match.
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(rating)
        }
        if (audienceRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(audienceRating)
        }
        if (userRating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(userRating)
        }
        if (year == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(year)
        }
        parcel.writeString(tagline)
        parcel.writeString(thumb)
        parcel.writeString(art)
        // viewOffset and duration are Long, so they use writeLong and must be read with readLong.
        if (viewOffset == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(viewOffset)
        }
        if (duration == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(duration)
        }
        parcel.writeString(originallyAvailableAt)
        if (addedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(addedAt)
        }
        if (updatedAt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(updatedAt)
        }
        parcel.writeString(audienceRatingImage)
        parcel.writeString(chapterSource)
        parcel.writeString(ratingImage)
        // Each media entry writes itself, and the reader rebuilds it with PlexMediaInfo.CREATOR,
        // so these two must agree on its layout.
        if (media == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(media.size)
            for (item in media) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (genres == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(genres.size)
            for (item in genres) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (countries == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countries.size)
            for (item in countries) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (directors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(directors.size)
            for (item in directors) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (writers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(writers.size)
            for (item in writers) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (roles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(roles.size)
            for (item in roles) {
                item.writeToParcel(parcel, flags)
            }
        }
        // Nested items write their own full layout, nested metadata included, so a child's bytes
        // sit inline before grandparentTitle.
        if (metadata == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(metadata.size)
            for (item in metadata) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(grandparentTitle)
        if (index == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(index)
        }
        if (parentIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(parentIndex)
        }
        if (leafCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(leafCount)
        }
        parcel.writeString(grandparentRatingKey)
        // childCount is the last value written. plexResource, lastWatchedEpisode and
        // lastWatchedSeason are not written, so a copy built by Creator has them at their null
        // defaults.
        if (childCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(childCount)
        }
    }

    // Rebuilds a PlexMedia by reading values in the order that writeToParcel wrote them.
    class Creator : Parcelable.Creator<PlexMedia> {
        override fun createFromParcel(parcel: Parcel): PlexMedia {
            // Kotlin evaluates named arguments in the order they appear at the call site. The
            // order of this argument list, not the constructor's parameter order, therefore
            // decides the read sequence and must match writeToParcel line for line.
            return PlexMedia(
                ratingKey = parcel.readString()!!,
                key = parcel.readString()!!,
                guid = parcel.readString(),
                guidTags = if (parcel.readInt() == 0) null else ArrayList<PlexGuid>().apply {
                    // The flag is read first inside the if, and readInt for the count is called
                    // only when the flag is 1. parcelableCreator looks up PlexGuid's CREATOR so
                    // that each element can be rebuilt from the current parcel position.
                    repeat(parcel.readInt()) { add(parcelableCreator<PlexGuid>().createFromParcel(parcel)) }
                },
                studio = parcel.readString(),
                type = parcel.readString()!!,
                title = parcel.readString(),
                originalTitle = parcel.readString(),
                contentRating = parcel.readString(),
                summary = parcel.readString(),
                rating = if (parcel.readInt() == 0) null else parcel.readDouble(),
                audienceRating = if (parcel.readInt() == 0) null else parcel.readDouble(),
                userRating = if (parcel.readInt() == 0) null else parcel.readDouble(),
                year = if (parcel.readInt() == 0) null else parcel.readInt(),
                tagline = parcel.readString(),
                thumb = parcel.readString(),
                art = parcel.readString(),
                viewOffset = if (parcel.readInt() == 0) null else parcel.readLong(),
                duration = if (parcel.readInt() == 0) null else parcel.readLong(),
                originallyAvailableAt = parcel.readString(),
                addedAt = if (parcel.readInt() == 0) null else parcel.readInt(),
                updatedAt = if (parcel.readInt() == 0) null else parcel.readInt(),
                audienceRatingImage = parcel.readString(),
                chapterSource = parcel.readString(),
                ratingImage = parcel.readString(),
                media = if (parcel.readInt() == 0) null else ArrayList<PlexMediaInfo>().apply {
                    // PlexMediaInfo's CREATOR is used directly here, while the tag, role and guid
                    // lists resolve their creator through parcelableCreator.
                    repeat(parcel.readInt()) { add(PlexMediaInfo.CREATOR.createFromParcel(parcel)) }
                },
                genres = if (parcel.readInt() == 0) null else ArrayList<PlexMediaTag>().apply {
                    // Genres, countries, directors and writers all use the same PlexMediaTag
                    // creator, and each list keeps its own flag and count in the order they were
                    // written.
                    repeat(parcel.readInt()) { add(parcelableCreator<PlexMediaTag>().createFromParcel(parcel)) }
                },
                countries = if (parcel.readInt() == 0) null else ArrayList<PlexMediaTag>().apply {
                    repeat(parcel.readInt()) { add(parcelableCreator<PlexMediaTag>().createFromParcel(parcel)) }
                },
                directors = if (parcel.readInt() == 0) null else ArrayList<PlexMediaTag>().apply {
                    repeat(parcel.readInt()) { add(parcelableCreator<PlexMediaTag>().createFromParcel(parcel)) }
                },
                writers = if (parcel.readInt() == 0) null else ArrayList<PlexMediaTag>().apply {
                    repeat(parcel.readInt()) { add(parcelableCreator<PlexMediaTag>().createFromParcel(parcel)) }
                },
                roles = if (parcel.readInt() == 0) null else ArrayList<PlexMediaRole>().apply {
                    repeat(parcel.readInt()) { add(parcelableCreator<PlexMediaRole>().createFromParcel(parcel)) }
                },
                metadata = if (parcel.readInt() == 0) null else ArrayList<PlexMedia>().apply {
                    // Recurses through this class's own CREATOR. Each nested item reads its full
                    // layout, metadata included, before the outer read goes on to
                    // grandparentTitle.
                    repeat(parcel.readInt()) { add(PlexMedia.CREATOR.createFromParcel(parcel)) }
                },
                grandparentTitle = parcel.readString(),
                index = if (parcel.readInt() == 0) null else parcel.readInt(),
                parentIndex = if (parcel.readInt() == 0) null else parcel.readInt(),
                leafCount = if (parcel.readInt() == 0) null else parcel.readInt(),
                grandparentRatingKey = parcel.readString(),
                childCount = if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        /**
         * Gives Android a typed array of the requested size with every slot null, for use when it
         * unparcels arrays of PlexMedia.
         */
        override fun newArray(size: Int): Array<PlexMedia?> = arrayOfNulls(size)
    }

    // Android finds a Parcelable's creator through a static field named CREATOR.
    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field rather than a companion getter, which
         * is the form that field lookup expects.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PlexMedia> = Creator()
    }
}
