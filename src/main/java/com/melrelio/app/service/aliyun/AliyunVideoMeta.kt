/*
 * Carries a video's optional duration and pixel size, parsed by Gson from JSON and passed between
 * Android components as a Parcelable.
 */
package com.melrelio.app.service.aliyun

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 视频元数据
 * @param duration 视频时长
 * @param width 视频宽度
 * @param height 视频高度
 */
data class AliyunVideoMeta(
    @SerializedName("duration") val duration: Double? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Each field is written as an int presence flag (1 present, 0 null), followed by its value
     * only when present. For example, duration=null, width=1280, height=720 gives 0, 1, 1280, 1,
     * 720.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        duration?.let {
            dest.writeInt(1)
            dest.writeDouble(it)
        } ?: dest.writeInt(0)
        width?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        height?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AliyunVideoMeta> {
            // Reads flags and values in exactly the order writeToParcel wrote them; reordering
            // either side misaligns every later field.
            override fun createFromParcel(parcel: Parcel) = AliyunVideoMeta(
                duration = if (parcel.readInt() == 0) null else parcel.readDouble(),
                width = if (parcel.readInt() == 0) null else parcel.readInt(),
                height = if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<AliyunVideoMeta>(size)
        }
    }
}
