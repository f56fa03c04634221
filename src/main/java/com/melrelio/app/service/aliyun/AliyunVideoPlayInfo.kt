/*
 * Holds the playback description of a video as parsed by Gson from snake_case JSON: a category,
 * metadata, three lists of transcoding tasks, three lists of subtitle entries and a master URL. It
 * is Parcelable so it can travel in Intents or Bundles. writeToParcel and CREATOR.createFromParcel
 * must walk the fields in identical order, because a Parcel holds no field names. Nested metadata
 * and list elements are written inline through their own writeToParcel and read back through the
 * matching creators.
 */
package com.melrelio.app.service.aliyun

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * 视频播放信息
 * @param category 视频类别
 * @param meta 视频元数据
 * @param liveTranscodingTaskList 实时转码视频列表
 * @param quickVideoList 快速视频列表
 * @param offlineVideoTranscodingList 离线转码视频列表
 * @param liveTranscodingSubtitleTaskList 实时转码字幕列表
 * @param quickVideoSubtitleList 快速视频字幕列表
 * @param offlineVideoTranscodingSubtitleList 离线转码字幕列表
 * @param masterUrl 主播放地址
 */
data class AliyunVideoPlayInfo(
    @SerializedName("category") val category: String?,
    @SerializedName("meta") val meta: AliyunVideoMeta? = null,
    @SerializedName("live_transcoding_task_list") val liveTranscodingTaskList: List<AliyunTranscodingTask>? = null,
    @SerializedName("quick_video_list") val quickVideoList: List<AliyunTranscodingTask>? = null,
    @SerializedName("offline_video_transcoding_list") val offlineVideoTranscodingList: List<AliyunTranscodingTask>? = null,
    @SerializedName("live_transcoding_subtitle_task_list") val liveTranscodingSubtitleTaskList: List<AliyunVideoSubtitleInfo>? = null,
    @SerializedName("quick_video_subtitle_list") val quickVideoSubtitleList: List<AliyunVideoSubtitleInfo>? = null,
    @SerializedName("offline_video_transcoding_subtitle_list") val offlineVideoTranscodingSubtitleList: List<AliyunVideoSubtitleInfo>? = null,
    @SerializedName("master_url") val masterUrl: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString can encode null by itself, so category and masterUrl get no separate
        // presence flag.
        dest.writeString(category)
        // Meta is written after a 1/0 flag, and its own fields then follow inline with their own
        // flags. On reading, AliyunVideoMeta.CREATOR must therefore receive the parcel at exactly
        // this position.
        meta?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // Each nullable list is encoded as flag, then size, then elements. A two-task list gives
        // 1, 2, task, task; an empty list gives 1, 0; null gives a lone 0, which keeps null
        // distinct from empty.
        liveTranscodingTaskList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { task -> task.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        quickVideoList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { task -> task.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        offlineVideoTranscodingList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { task -> task.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        liveTranscodingSubtitleTaskList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { subtitle -> subtitle.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        quickVideoSubtitleList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { subtitle -> subtitle.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        offlineVideoTranscodingSubtitleList?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { subtitle -> subtitle.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        // masterUrl is the final value written, so its readString must also stay last in
        // createFromParcel.
        dest.writeString(masterUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AliyunVideoPlayInfo> {
            // Named arguments are evaluated in the order written, which matches the write order,
            // so each readInt consumes the flag and then the size for the field it precedes.
            // parcelableCreator supplies the Parcelize creator for AliyunTranscodingTask, which
            // must consume exactly the bytes each task's writeToParcel produced.
            override fun createFromParcel(parcel: Parcel) = AliyunVideoPlayInfo(
                category = parcel.readString(),
                meta = if (parcel.readInt() == 0) null else AliyunVideoMeta.CREATOR.createFromParcel(parcel),
                liveTranscodingTaskList = if (parcel.readInt() == 0) null else List(
                    parcel.readInt()
                ) { parcelableCreator<AliyunTranscodingTask>().createFromParcel(parcel) },
                quickVideoList = if (parcel.readInt() == 0) null else List(parcel.readInt()) { parcelableCreator<AliyunTranscodingTask>().createFromParcel(parcel) },
                offlineVideoTranscodingList = if (parcel.readInt() == 0) null else List(
                    parcel.readInt()
                ) { parcelableCreator<AliyunTranscodingTask>().createFromParcel(parcel) },
                liveTranscodingSubtitleTaskList = if (parcel.readInt() == 0) null else List(
                    parcel.readInt()
                ) { AliyunVideoSubtitleInfo.CREATOR.createFromParcel(parcel) },
                quickVideoSubtitleList = if (parcel.readInt() == 0) null else List(
                    parcel.readInt()
                ) { AliyunVideoSubtitleInfo.CREATOR.createFromParcel(parcel) },
                offlineVideoTranscodingSubtitleList = if (parcel.readInt() == 0) null else List(
                    parcel.readInt()
                ) { AliyunVideoSubtitleInfo.CREATOR.createFromParcel(parcel) },
                masterUrl = parcel.readString()
            )

            // Returns an array of the requested size with every slot null, for callers that fill
            // it with createFromParcel results.
            override fun newArray(size: Int) = arrayOfNulls<AliyunVideoPlayInfo>(size)
        }
    }
}
