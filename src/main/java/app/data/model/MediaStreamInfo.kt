/*
 * Describes one media stream (video, audio, subtitle and so on) as Gson reads it from server JSON,
 * and lets it travel between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in exactly the same order, because a Parcel is read back
 * positionally. The CREATOR companion is the entry point Android uses to rebuild instances. Gson
 * fills the fields by their serialized names, so any value the JSON lacks, including a non-null
 * type, can arrive as null.
 */
package app.data.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every field except index and type is nullable, so missing JSON keys surface as nulls rather than
 * defaults.
 */
data class MediaStreamInfo(
    @SerializedName("Index") val index: Int,
    @SerializedName("Type") val type: String,
    @SerializedName("Codec") val codec: String?,
    @SerializedName("Language") val language: String?,
    @SerializedName("DisplayTitle") val displayTitle: String?,
    @SerializedName("Title") val title: String?,
    @SerializedName("IsDefault") val isDefault: Boolean?,
    @SerializedName("IsForced") val isForced: Boolean?,
    @SerializedName("IsExternal") val isExternal: Boolean?,
    @SerializedName("SupportsExternalStream") val supportsExternalStream: Boolean?,
    @SerializedName("DeliveryUrl") val deliveryUrl: String?,
    @SerializedName("Path") val path: String?,
    @SerializedName("Width") val width: Int?,
    @SerializedName("Height") val height: Int?,
    @SerializedName("VideoRange") val videoRange: String?,
    @SerializedName("VideoRangeType") val videoRangeType: String?,
    @SerializedName("DoViTitle") val doViTitle: String?,
    @SerializedName("Hdr10PlusPresentFlag") val hdr10PlusPresentFlag: Boolean?
) : Parcelable {
    // Nullable values are written as a presence flag (0 or 1) followed by the value.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    /**
     * Each write here pairs with the read at the same position in the Parcel constructor, so
     * adding, removing or reordering a field means changing both in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(type)
        parcel.writeString(codec)
        parcel.writeString(language)
        parcel.writeString(displayTitle)
        parcel.writeString(title)
        // A nullable Boolean takes one or two ints: null writes just 0, false writes 1 then 0, and
        // true writes 1 then 1, which is what the constructor expects.
        parcel.writeInt(if (isDefault != null) 1 else 0); isDefault?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (isForced != null) 1 else 0); isForced?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (isExternal != null) 1 else 0); isExternal?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeInt(if (supportsExternalStream != null) 1 else 0); supportsExternalStream?.let { parcel.writeInt(if (it) 1 else 0) }
        parcel.writeString(deliveryUrl)
        parcel.writeString(path)
        // A nullable Int follows the same pattern: a width of 1920 writes 1 then 1920, and a null
        // width writes only 0.
        parcel.writeInt(if (width != null) 1 else 0); width?.let { parcel.writeInt(it) }
        parcel.writeInt(if (height != null) 1 else 0); height?.let { parcel.writeInt(it) }
        // Nullable strings need no presence flag because Parcel.writeString and readString carry
        // null themselves.
        parcel.writeString(videoRange)
        parcel.writeString(videoRangeType)
        parcel.writeString(doViTitle)
        parcel.writeInt(if (hdr10PlusPresentFlag != null) 1 else 0); hdr10PlusPresentFlag?.let { parcel.writeInt(if (it) 1 else 0) }
    }

    override fun describeContents(): Int = 0

    override fun toString(): String {
        return "EmbyMediaStream(index=$index, type=$type, codec=$codec, language=$language, displayTitle=$displayTitle, " +
            "title=$title, isDefault=$isDefault, isForced=$isForced, isExternal=$isExternal, " +
            "supportsExternalStream=$supportsExternalStream, deliveryUrl=$deliveryUrl, path=$path, width=$width, " +
            "height=$height, videoRange=$videoRange, videoRangeType=$videoRangeType, doViTitle=$doViTitle, " +
            "hdr10PlusPresentFlag=$hdr10PlusPresentFlag)"
    }

    /**
     * Android looks up this companion by the name CREATOR to rebuild single instances and typed
     * arrays.
     */
    companion object CREATOR : Parcelable.Creator<MediaStreamInfo> {
        override fun createFromParcel(parcel: Parcel): MediaStreamInfo = MediaStreamInfo(parcel)
        override fun newArray(size: Int): Array<MediaStreamInfo?> = arrayOfNulls(size)
    }
}
