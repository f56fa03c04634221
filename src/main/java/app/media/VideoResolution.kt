/*
 * A Parcelable video quality value made of an index, an id string and a display name. Fixed
 * qualities are kept as companion constants. Custom ones can be built with any id. Parcelling
 * writes id, name, index, and ParcelCreator with type 0 reads them back in that order.
 * getLocalizedName turns known ids into string resources and uses the stored name for any other
 * id.
 */
package app.media

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

public data class VideoResolution(
    @JvmField
    val index: Int,
    val resolutionId: String,
    val name: String,
) : Parcelable {

    /**
     * Matches on resolutionId only. Unknown ids, such as the custom ones with index 100, fall back
     * to the stored name.
     */
    public fun getLocalizedName(context: Context): String = when (resolutionId) {
        "ORIGIN" -> context.getString(R.string.stream_quality_default)
        "UHD" -> context.getString(R.string.stream_quality_4k)
        "QHD" -> context.getString(R.string.stream_quality_2k)
        "FHD" -> context.getString(R.string.stream_quality_fhd)
        "HD" -> context.getString(R.string.stream_quality_hd)
        "SD" -> context.getString(R.string.stream_quality_sd)
        "LD" -> context.getString(R.string.stream_quality_ld)
        "STREAM_ORIGIN" -> context.getString(R.string.stream_quality_original)
        else -> name
    }

    /**
     * This order must match the reads in ParcelCreator's type 0 branch; reordering either side
     * breaks unparcelling.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resolutionId)
        dest.writeString(name)
        dest.writeInt(index)
    }

    public override fun describeContents(): Int = 0

    /**
     * Covers the same three properties that the data class equals compares, so equal values still
     * hash alike.
     */
    override fun hashCode(): Int = (resolutionId.hashCode() * 31 + name.hashCode()) * 31 + index.hashCode()

    override fun toString(): String = "VideoResolution(resolutionId=$resolutionId, name=$name, index=$index)"

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<VideoResolution> = ParcelCreator(0) as Parcelable.Creator<VideoResolution>

        @JvmField
        public val ORIGIN: VideoResolution = VideoResolution(-1, "ORIGIN", "Original")
        @JvmField
        public val STREAM_ORIGIN: VideoResolution = VideoResolution(6, "STREAM_ORIGIN", "Original stream")
        @JvmField
        public val LOW: VideoResolution = VideoResolution(0, "LD", "Low")
        @JvmField
        public val STANDARD: VideoResolution = VideoResolution(1, "SD", "Standard")
        @JvmField
        public val HD: VideoResolution = VideoResolution(2, "HD", "HD")
        @JvmField
        public val FULL_HD: VideoResolution = VideoResolution(3, "FHD", "Full HD")
        @JvmField
        public val QHD: VideoResolution = VideoResolution(4, "QHD", "Ultra HD")
        @JvmField
        public val UHD: VideoResolution = VideoResolution(5, "UHD", "4K")
    }
}
