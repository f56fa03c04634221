/*
 * Serializes one transcoding entry's JSON fields, mapped by Gson through the SerializedName keys,
 * into an Android Parcel so it can travel between components. writeToParcel writes the fields in
 * declaration order, and each nullable number or flag is preceded by a presence marker, so any
 * reader must consume the same sequence.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import app.media.StringParcels
import com.google.gson.annotations.SerializedName

data class AliyunTranscodingTask(
    @SerializedName("template_id") val templateId: String?,
    @SerializedName("template_name") val templateName: String?,
    @SerializedName("template_width") val templateWidth: Int?,
    @SerializedName("template_height") val templateHeight: Int?,
    @SerializedName("status") val status: String?,
    @SerializedName("stage") val stage: String?,
    @SerializedName("url") val url: String?,
    @SerializedName("preview_url") val previewUrl: String?,
    @SerializedName("keep_original_resolution") val keepOriginalResolution: Boolean?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(templateId)
        dest.writeString(templateName)
        // A null width writes only the 0 marker; otherwise the helper gets marker 1 with the
        // value, so a reader checks the marker before reading anything more.
        if (templateWidth == null) {
            dest.writeInt(0)
        } else {
            StringParcels.writeIntegerPair(dest, 1, templateWidth)
        }
        if (templateHeight == null) {
            dest.writeInt(0)
        } else {
            StringParcels.writeIntegerPair(dest, 1, templateHeight)
        }
        dest.writeString(status)
        dest.writeString(stage)
        dest.writeString(url)
        dest.writeString(previewUrl)
        if (keepOriginalResolution == null) {
            dest.writeInt(0)
        } else {
            ParcelWriter.writeIntAndBoolean(dest, 1, keepOriginalResolution)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AliyunTranscodingTask> = AliyunTranscodingTaskCreator()
    }
}
