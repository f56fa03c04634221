/*
 * Describes one media stream that Gson reads through the SerializedName keys and that is written
 * to a Parcel one field at a time. Reading it back is left to CREATOR, which must read the values
 * in the same order that writeToParcel writes them.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable

import app.aliyun2.ParcelWriter
import app.media.ResourceVariantCreator
import com.google.gson.annotations.SerializedName

data class PlexStream(
    @SerializedName("id") val id: Long,
    @SerializedName("streamType") val streamType: Short,
    @SerializedName("key") val key: String?,
    @SerializedName("displayTitle") val displayTitle: String?,
    @SerializedName("title") val title: String?,
    @SerializedName("language") val language: String?,
    @SerializedName("languageCode") val languageCode: String?,
    @SerializedName("codec") val codec: String?,
    @SerializedName("default") val isDefault: Boolean?,
    @SerializedName("forced") val isForced: Boolean?,
    @SerializedName("selected") val isSelected: Boolean?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeLong(id)
        // Parcel has no writer for shorts, so the type is widened to an Int.
        dest.writeInt(streamType.toInt())
        dest.writeString(key)
        dest.writeString(displayTitle)
        dest.writeString(title)
        dest.writeString(language)
        dest.writeString(languageCode)
        dest.writeString(codec)
        // Each nullable flag gets a marker: a lone 0 when it is null, otherwise 1 passed with the
        // value to ParcelWriter.writeIntAndBoolean. For example, isForced = false takes the second
        // branch and is not written as a lone 0.
        if (isDefault == null) dest.writeInt(0) else ParcelWriter.writeIntAndBoolean(dest, 1, isDefault)
        if (isForced == null) dest.writeInt(0) else ParcelWriter.writeIntAndBoolean(dest, 1, isForced)
        if (isSelected == null) dest.writeInt(0) else ParcelWriter.writeIntAndBoolean(dest, 1, isSelected)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexStream> = ResourceVariantCreator(1) as Parcelable.Creator<PlexStream>
    }
}
