/*
 * Rebuilds transcoding tasks from a parcel in the writer's field order. Strings are read directly,
 * and each optional number comes after an int flag where 0 means null.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [AliyunTranscodingTask] back in the order [AliyunTranscodingTask.writeToParcel] writes it.
 */
class AliyunTranscodingTaskCreator : Parcelable.Creator<AliyunTranscodingTask> {
    /**
     * keepOriginalResolution takes two ints, a presence flag and then a value where any nonzero
     * int means true; for example, 1 then 0 gives false.
     */
    override fun createFromParcel(parcel: Parcel): AliyunTranscodingTask = AliyunTranscodingTask(
        templateId = parcel.readString(),
        templateName = parcel.readString(),
        templateWidth = if (parcel.readInt() == 0) null else parcel.readInt(),
        templateHeight = if (parcel.readInt() == 0) null else parcel.readInt(),
        status = parcel.readString(),
        stage = parcel.readString(),
        url = parcel.readString(),
        previewUrl = parcel.readString(),
        keepOriginalResolution = if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )

    override fun newArray(size: Int): Array<AliyunTranscodingTask?> = arrayOfNulls(size)
}
