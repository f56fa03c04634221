/*
 * Describes a media file already on local storage as a Parcelable PlayableMedia. Playback resolves
 * absolutePath to a file URI, and the size is read from disk on each access. The parcel holds
 * three strings, then a 0/1 flag and the server link only when the flag is 1, so the reading side
 * must consume them in that order.
 */
package app.download

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.MediaSourceType
import app.data.model.PlayableMedia
import app.data.model.VideoResolution
import com.melrelio.app.service.PlaybackRequest
import java.io.File

class DownloadedMediaFile(
    @JvmField
    val fileId: String,

    @JvmField
    val fileName: String,

    @JvmField
    val absolutePath: String,

    @JvmField
    val serverLink: DownloadedServerLink?,
) : PlayableMedia, Parcelable {

    /**
     * url returns fileName and path returns fileId; the on-disk location is absolutePath, which
     * host also returns.
     */
    override val url: String
        get() = fileName

    override val path: String
        get() = fileId

    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        val fileUrl = Uri.fromFile(File(absolutePath)).toString()
        return mapOf(VideoResolution.ORIGIN to listOf(PlaybackRequest(fileUrl)))
    }

    /**
     * This is null while the file is missing, so deleting the file turns the value to null.
     */
    override val size2: Long?
        get() = File(absolutePath).takeIf { it.exists() }?.length()

    override val host: String
        get() = absolutePath

    override val delivery: MediaSourceType
        get() = MediaSourceType.LOCAL

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(fileId)
        parcel.writeString(fileName)
        parcel.writeString(absolutePath)
        // A leading flag marks whether the server link follows
        if (serverLink == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            serverLink.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadedMediaFile) return false

        if (fileId != other.fileId) return false
        if (fileName != other.fileName) return false
        if (absolutePath != other.absolutePath) return false
        if (serverLink != other.serverLink) return false
        return true
    }

    /**
     * Uses the same four fields as equals, so equal objects hash alike; a null link adds 0.
     */
    override fun hashCode(): Int {
        var result = fileId.hashCode()
        result = 31 * result + fileName.hashCode()
        result = 31 * result + absolutePath.hashCode()
        result = 31 * result + (serverLink?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "DownloadedMediaFile(fileId=$fileId, fileName=$fileName, absolutePath=$absolutePath, serverLink=$serverLink)"

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<DownloadedMediaFile> = ParcelableCreator(0) as Parcelable.Creator<DownloadedMediaFile>
    }
}
