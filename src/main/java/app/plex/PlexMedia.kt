/*
 * Holds one media item's metadata as parsed from JSON by Gson, with each constructor field bound
 * to a JSON key through @SerializedName, and flattens it into an Android Parcel so it can be
 * passed between components. The nested lists (media entries, tags, roles, guid tags and child
 * metadata of this same type) are parceled by handing each element to its own writeToParcel, so a
 * whole tree of items is written in one pass. Reading back goes through the CREATOR in the
 * companion object, which has to consume values in exactly the order writeToParcel emits them.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.melrelio.app.service.plex.PlexMediaRole
import com.melrelio.app.service.plex.PlexMediaTag

data class PlexMedia(@SerializedName("ratingKey")
                     val ratingKey: String,

                     @SerializedName("key")
                     val key: String,

                     @SerializedName("guid")
                     val guid: String?,

                     @SerializedName("Guid")
                     val guidTags: MutableList<PlexGuid>?,

                     @SerializedName("studio")
                     val studio: String?,

                     @SerializedName("type")
                     val type: String,

                     @SerializedName("title")
                     val title: String?,

                     @SerializedName("originalTitle")
                     val originalTitle: String?,

                     @SerializedName("contentRating")
                     val contentRating: String?,

                     @SerializedName("summary")
                     val summary: String?,

                     @SerializedName("rating")
                     val rating: Double?,

                     @SerializedName("audienceRating")
                     val audienceRating: Double?,

                     @SerializedName("userRating")
                     val userRating: Double?,

                     @SerializedName("year")
                     val year: Int?,

                     @SerializedName("tagline")
                     val tagline: String?,

                     @SerializedName("thumb")
                     val thumb: String?,

                     @SerializedName("art")
                     val art: String?,

                     @SerializedName("viewOffset")
                     val viewOffset: Long?,

                     @SerializedName("duration")
                     val duration: Long?,

                     @SerializedName("originallyAvailableAt")
                     val originallyAvailableAt: String?,

                     @SerializedName("addedAt")
                     val addedAt: Int?,

                     @SerializedName("updatedAt")
                     val updatedAt: Int?,

                     @SerializedName("audienceRatingImage")
                     val audienceRatingImage: String?,

                     @SerializedName("chapterSource")
                     val chapterSource: String?,

                     @SerializedName("ratingImage")
                     val ratingImage: String?,

                     @SerializedName("Media")
                     val media: MutableList<PlexMediaInfo>?,

                     @SerializedName("Genre")
                     val genres: MutableList<PlexMediaTag>?,

                     @SerializedName("Country")
                     val countries: MutableList<PlexMediaTag>?,

                     @SerializedName("Director")
                     val directors: MutableList<PlexMediaTag>?,

                     @SerializedName("Writer")
                     val writers: MutableList<PlexMediaTag>?,

                     @SerializedName("Role")
                     val roles: MutableList<PlexMediaRole>?,

                     @SerializedName("Metadata")
                     val metadata: MutableList<PlexMedia>?,

                     @SerializedName("grandparentTitle")
                     val grandparentTitle: String?,

                     @SerializedName("index")
                     val index: Int?,

                     @SerializedName("parentIndex")
                     val parentIndex: Int?,

                     @SerializedName("leafCount")
                     val leafCount: Int?,

                     @SerializedName("grandparentRatingKey")
                     val grandparentRatingKey: String?,

                     @SerializedName("childCount")
                     val childCount: Int?,

                     @SerializedName("viewCount")
                     val viewCount: Int?,

                     @SerializedName("lastViewedAt")
                     val lastViewedAt: Long?,

                     var plexResource: PlexResource?,

                     var lastWatchedEpisode: Int?,

                     var lastWatchedSeason: Int?) : Parcelable {

    // Returns 0 because no file descriptors are written into the parcel.
    override fun describeContents() = 0

    // Nullable values are written as a presence flag (0 or 1) followed by the value;
    // plexResource and the last-watched fields are not parceled.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Strings go through writeString, which accepts null itself, so they need no presence
        // flag; ratingKey, key and type are non-null by type.
        dest.writeString(ratingKey)
        dest.writeString(key)
        dest.writeString(guid)

        // A list writes flag 1, its size, then each element in order; an empty list gives 1 then
        // 0, and null gives just 0, so a reader can tell an empty list from an absent one.
        guidTags?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeString(studio)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(originalTitle)
        dest.writeString(contentRating)
        dest.writeString(summary)

        // Example: a rating of 7.5 writes int 1 then double 7.5, while a null rating writes only
        // int 0, so the reader must check the flag before reading a double.
        rating?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)

        audienceRating?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)

        userRating?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)

        year?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(tagline)
        dest.writeString(thumb)
        dest.writeString(art)

        // Longs use the same flag scheme; reading a long where a double or int was written would
        // misalign every later field.
        viewOffset?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        duration?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        dest.writeString(originallyAvailableAt)

        // addedAt and updatedAt are Int here, so they are written with writeInt, and the reader
        // has to use readInt for them.
        addedAt?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        updatedAt?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        dest.writeString(audienceRatingImage)
        dest.writeString(chapterSource)
        dest.writeString(ratingImage)

        // Each PlexMediaInfo element's own writeToParcel decides how many values it adds, so the
        // size count is the only boundary marker between elements.
        media?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        genres?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        countries?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        directors?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        writers?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        roles?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Each child PlexMedia is written recursively by this same method, so the parcel grows
        // with the depth and breadth of the metadata tree.
        metadata?.let { list ->
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) item.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)

        dest.writeString(grandparentTitle)

        index?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        parentIndex?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        leafCount?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        // grandparentRatingKey sits between leafCount and childCount; moving it here without the
        // same change in the reader shifts every later value.
        dest.writeString(grandparentRatingKey)

        childCount?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        viewCount?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)

        // lastViewedAt is the final value written; anything added to the layout must be appended
        // at the same position in the reader.
        lastViewedAt?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<PlexMedia> = MediaItemCreator()
    }
}
