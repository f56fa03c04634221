/*
 * Describes the playable forms of a video as parsed by Gson: a category, metadata, three lists of
 * transcoding tasks, three lists of subtitles and a master URL. writeToParcel flattens all of it
 * into one parcel in declaration order. Each meta, task and subtitle object is written inline
 * after a presence flag rather than as a separately typed Parcelable. VideoPreviewInfo embeds this
 * object the same way. The reader held in CREATOR must replay the identical sequence of flags and
 * fields.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VideoPlayInfo(
    @SerializedName("category") val category: String?,
    @SerializedName("meta") val meta: AliyunVideoMeta?,
    @SerializedName("live_transcoding_task_list") val liveTranscodingTaskList: List<AliyunTranscodingTask>?,
    @SerializedName("quick_video_list") val quickVideoList: List<AliyunTranscodingTask>?,
    @SerializedName("offline_video_transcoding_list") val offlineVideoTranscodingList: List<AliyunTranscodingTask>?,
    @SerializedName("live_transcoding_subtitle_task_list") val liveTranscodingSubtitleTaskList: List<VideoSubtitleInfo>?,
    @SerializedName("quick_video_subtitle_list") val quickVideoSubtitleList: List<VideoSubtitleInfo>?,
    @SerializedName("offline_video_transcoding_subtitle_list") val offlineVideoTranscodingSubtitleList: List<VideoSubtitleInfo>?,
    @SerializedName("master_url") val masterUrl: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(this.category)
        // A 0 flag marks null meta. After a 1, the metadata object writes its own fields directly.
        if (this.meta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            this.meta.writeToParcel(dest, flags)
        }

        if (this.liveTranscodingTaskList == null) {
            dest.writeInt(0)
        } else {
            // For a non-null list, the flag 1 and the list go to ParcelListWriter. The iterator it
            // returns then drives writing each task inline. An empty list still takes this branch,
            // so null and empty stay distinct in the parcel.
            val iterator = ParcelListWriter.writeCountAndIterator(dest, 1, this.liveTranscodingTaskList)
            while (iterator.hasNext()) {
                val aliyunTranscodingTask = iterator.next() as AliyunTranscodingTask
                aliyunTranscodingTask.writeToParcel(dest, flags)
            }
        }

        // Uses the same null flag and per-element layout as the live transcoding list. The three
        // task lists are always written in live, quick, offline order.
        if (this.quickVideoList == null) {
            dest.writeInt(0)
        } else {
            val iterator = ParcelListWriter.writeCountAndIterator(dest, 1, this.quickVideoList)
            while (iterator.hasNext()) {
                val aliyunTranscodingTask2 = iterator.next() as AliyunTranscodingTask
                aliyunTranscodingTask2.writeToParcel(dest, flags)
            }
        }

        if (this.offlineVideoTranscodingList == null) {
            dest.writeInt(0)
        } else {
            val iterator = ParcelListWriter.writeCountAndIterator(dest, 1, this.offlineVideoTranscodingList)
            while (iterator.hasNext()) {
                val aliyunTranscodingTask3 = iterator.next() as AliyunTranscodingTask
                aliyunTranscodingTask3.writeToParcel(dest, flags)
            }
        }

        // The subtitle lists follow the task lists and use the same layout. Each VideoSubtitleInfo
        // writes its language, status and url.
        if (this.liveTranscodingSubtitleTaskList == null) {
            dest.writeInt(0)
        } else {
            val iterator = ParcelListWriter.writeCountAndIterator(dest, 1, this.liveTranscodingSubtitleTaskList)
            while (iterator.hasNext()) {
                val aliyunVideoSubtitleInfo = iterator.next() as VideoSubtitleInfo
                aliyunVideoSubtitleInfo.writeToParcel(dest, flags)
            }
        }

        if (this.quickVideoSubtitleList == null) {
            dest.writeInt(0)
        } else {
            val iterator = ParcelListWriter.writeCountAndIterator(dest, 1, this.quickVideoSubtitleList)
            while (iterator.hasNext()) {
                val aliyunVideoSubtitleInfo2 = iterator.next() as VideoSubtitleInfo
                aliyunVideoSubtitleInfo2.writeToParcel(dest, flags)
            }
        }

        if (this.offlineVideoTranscodingSubtitleList == null) {
            dest.writeInt(0)
        } else {
            val iterator = ParcelListWriter.writeCountAndIterator(dest, 1, this.offlineVideoTranscodingSubtitleList)
            while (iterator.hasNext()) {
                val aliyunVideoSubtitleInfo3 = iterator.next() as VideoSubtitleInfo
                aliyunVideoSubtitleInfo3.writeToParcel(dest, flags)
            }
        }

        // masterUrl is written last with no flag, since writeString already accepts null.
        dest.writeString(this.masterUrl)
    }

    /**
     * Lists are printed through their own toString, so each element appears in full.
     */
    override fun toString(): String {
        return StringBuilder("AliyunVideoPlayInfo(category=").append(this.category).append(", meta=").append(this.meta).append(", liveTranscodingTaskList=").append(this.liveTranscodingTaskList).append(", quickVideoList=").append(this.quickVideoList).append(", offlineVideoTranscodingList=").append(this.offlineVideoTranscodingList).append(", liveTranscodingSubtitleTaskList=").append(this.liveTranscodingSubtitleTaskList).append(", quickVideoSubtitleList=").append(this.quickVideoSubtitleList).append(", offlineVideoTranscodingSubtitleList=").append(this.offlineVideoTranscodingSubtitleList).append(", masterUrl=").append(this.masterUrl).append(")").toString()
    }

    companion object {
        /**
         * Android finds this static field by reflection to rebuild instances.
         * VideoPreviewInfoCreator also calls it directly for the nested play info.
         */
        @JvmField val CREATOR:Parcelable.Creator<VideoPlayInfo> = AliyunVideoInfoCreator()
    }
}
