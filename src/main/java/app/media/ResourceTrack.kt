/*
 * Describes one audio or subtitle track by id, display name, optional language and codec, and a
 * default flag, and carries it across a Parcel. writeToParcel writes the four strings and then the
 * flag, and ResourceTrackCreator with kind 0 reads them back in that order, requiring id and name
 * to be non-null.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable

data class ResourceTrack(
    val id: String,
    val name: String,
    val language: String?,
    val codec: String?,
    val isDefault: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "PlayableResourceTrack(id=$id, name=$name, language=$language, codec=$codec, isDefault=$isDefault)"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(language)
        dest.writeString(codec)
        // The flag is stored as 1 or 0 because the reader treats any non-zero int as true.
        dest.writeInt(if (isDefault) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceTrack> =
            ResourceTrackCreator(0) as Parcelable.Creator<ResourceTrack>
    }
}
