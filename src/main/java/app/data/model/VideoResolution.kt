/*
 * Defines a parcelable video quality value with fixed presets and a localized display name.
 * Equality and hashing cover index, resolutionId and name, so a custom entry equals a preset only
 * if all three match. Parcels are read back through ResolutionCreator.
 */
package app.data.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.R

class VideoResolution(
    val index: Int,
    val resolutionId: String,
    val name: String,
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * The write order must stay id, name, index to match ResolutionCreator's reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(resolutionId)
        dest.writeString(name)
        dest.writeInt(index)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoResolution) return false
        return resolutionId == other.resolutionId && name == other.name && index == other.index
    }

    override fun hashCode(): Int {
        return (resolutionId.hashCode() * 31 + name.hashCode()) * 31 + index.hashCode()
    }

    override fun toString(): String =
        "VideoResolution(resolutionId=$resolutionId, name=$name, index=$index)"

    /**
     * Presets map to string resources by id; any other id, such as a custom label from
     * resolveFromLabel, shows its stored name.
     */
    fun localizedName(context: Context): String = when (resolutionId) {
        "ORIGIN" -> context.getString(R.string.resolution_origin)
        "LD" -> context.getString(R.string.resolution_ld)
        "SD" -> context.getString(R.string.resolution_sd)
        "HD" -> context.getString(R.string.resolution_hd)
        "FHD" -> context.getString(R.string.resolution_fhd)
        "QHD" -> context.getString(R.string.resolution_qhd)
        "UHD" -> context.getString(R.string.resolution_uhd)
        "STREAM_ORIGIN" -> context.getString(R.string.resolution_stream_origin)
        else -> name
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<VideoResolution> = ResolutionCreator()

        /**
         * Index rises with quality, from LD at 0 to UHD at 5 and STREAM_ORIGIN at 6. ORIGIN has
         * -1, and resolveFromLabel's custom entries have 100.
         */
        val LD = VideoResolution(index = 0, resolutionId = "LD", name = "Low")
        val SD = VideoResolution(index = 1, resolutionId = "SD", name = "Standard")
        val HD = VideoResolution(index = 2, resolutionId = "HD", name = "HD")
        val FHD = VideoResolution(index = 3, resolutionId = "FHD", name = "Full HD")
        val QHD = VideoResolution(index = 4, resolutionId = "QHD", name = "Ultra HD")
        val UHD = VideoResolution(index = 5, resolutionId = "UHD", name = "4K")
        val ORIGIN = VideoResolution(index = -1, resolutionId = "ORIGIN", name = "Original")
        val STREAM_ORIGIN = VideoResolution(index = 6, resolutionId = "STREAM_ORIGIN", name = "Original stream")
    }
}
