/*
 * Wraps a file already on local storage as a BaseMediaFile so it can be played like any other
 * source, and makes it Parcelable so it can travel in a Parcel. The path given at construction
 * feeds filePath, the size lookup and the playback URI. The Parcel methods write and read the
 * three constructor strings in the same order.
 */
package com.melrelio.app.download

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import java.io.File

/**
 * 下载后的媒体文件实现
 * 用于将下载后的媒体文件包装为播放请求模型
 *
 */
data class DownloadedMediaFile(
    private val fileId: String,
    override val fileName: String,
    private val absolutePath: String
) : BaseMediaFile, Parcelable {

    override val sourceType: MediaSourceType
        get() = MediaSourceType.LOCAL
    override val filePath: String
        get() = absolutePath
    /**
     * The size is checked on every read, so a file deleted after construction reports null rather
     * than a stale size.
     */
    override val fileSize: Long?
        get() {
            // 计算文件大小（如果文件存在）
            val file = File(absolutePath)
            return if (file.exists()) file.length() else null
        }

    override val playFileId: String
        get() = fileId

    /**
     * Returns one entry keyed ORIGIN that holds a single request carrying the file URI built from
     * the path.
     */
    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        // 下载文件固定为原画分辨率
        return mapOf(
            VideoResolution.ORIGIN to listOf(
                PlaybackRequest(
                    Uri.fromFile(File(absolutePath)).toString()
                )
            )
        )
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fileId)
        dest.writeString(fileName)
        dest.writeString(absolutePath)
    }

    companion object CREATOR : Parcelable.Creator<DownloadedMediaFile> {
        override fun createFromParcel(parcel: Parcel): DownloadedMediaFile {
            return DownloadedMediaFile(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<DownloadedMediaFile?> {
            return arrayOfNulls(size)
        }
    }
}
