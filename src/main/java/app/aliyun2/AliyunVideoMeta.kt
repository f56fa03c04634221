/*
 * Carries optional video duration and dimensions between Gson JSON and a Parcel, each field behind
 * a 0 or 1 marker.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import app.media.StringParcels
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor.
 */
data class AliyunVideoMeta(
    @SerializedName("duration") val duration: Double? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (duration == null) {
            dest.writeInt(0)
        } else {
            // The duration is written inline as marker 1 then the double, while width and height
            // go through the helper.
            dest.writeInt(1)
            dest.writeDouble(duration)
        }
        if (width == null) {
            dest.writeInt(0)
        } else {
            StringParcels.writeIntegerPair(dest, 1, width)
        }
        if (height == null) {
            dest.writeInt(0)
        } else {
            StringParcels.writeIntegerPair(dest, 1, height)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunVideoMeta> = AliyunVideoMetaCreator()
    }
}
