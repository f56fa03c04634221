/*
 * Holds one library section as parsed by Gson and writes it into a Parcel in declaration order,
 * leaving out the attached resource. Non-null Booleans become 1 or 0, nullable numbers and
 * Booleans get a presence marker first, and strings go through writeString, which accepts null.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import app.media.ResourceSelectionCreator
import com.google.gson.annotations.SerializedName

data class PlexSection(
    @SerializedName("allowSync")
    val allowSync: Boolean,
    @SerializedName("art")
    val art: String?,
    @SerializedName("composite")
    val composite: String?,
    @SerializedName("filters")
    val filters: Boolean,
    @SerializedName("refreshing")
    val refreshing: Boolean,
    @SerializedName("thumb")
    val thumb: String?,
    @SerializedName("key")
    val key: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("agent")
    val agent: String?,
    @SerializedName("language")
    val language: String?,
    @SerializedName("uuid")
    val uuid: String,
    @SerializedName("updatedAt")
    val updatedAt: Int?,
    @SerializedName("createdAt")
    val createdAt: Int?,
    @SerializedName("content")
    val content: Boolean,
    @SerializedName("directory")
    val directory: Boolean?,
    @SerializedName("hidden")
    val hidden: Int,
    var plexResource: PlexResource?
) : Parcelable {

    override fun describeContents(): Int = 0


    // plexResource is not written to the parcel.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel carries no field names, so a reader must take the ints and strings back in
        // exactly this sequence.
        dest.writeInt(if (allowSync) 1 else 0)
        dest.writeString(art)
        dest.writeString(composite)
        dest.writeInt(if (filters) 1 else 0)
        dest.writeInt(if (refreshing) 1 else 0)
        dest.writeString(thumb)
        dest.writeString(key)
        dest.writeString(type)
        dest.writeString(title)
        dest.writeString(agent)
        dest.writeString(language)
        dest.writeString(uuid)
        // An updatedAt of null writes 0, while 1700 writes 1 then 1700, so a stored 0 is not
        // mistaken for an absent value.
        if (updatedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(updatedAt)
        }
        if (createdAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(createdAt)
        }
        dest.writeInt(if (content) 1 else 0)
        // When set, directory uses two ints: marker 1, then 1 for true or 0 for false; null writes
        // a lone 0.
        if (directory == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (directory) 1 else 0)
        }
        // hidden is a non-null Int and is written as it is, with no marker.
        dest.writeInt(hidden)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexSection> = ResourceSelectionCreator(1) as Parcelable.Creator<PlexSection>
    }
}
