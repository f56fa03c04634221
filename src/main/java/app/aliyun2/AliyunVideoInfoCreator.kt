/*
 * Rebuilds a VideoPlayInfo from a Parcel by reading an id, optional metadata, three optional
 * transcoding task lists and three optional subtitle lists, then one trailing string. Each
 * optional part starts with an int marker where 0 means null, and each list adds its element count
 * before the elements, which ParcelUtil.readIntoList decodes with the given element CREATOR. The
 * reads must match the writer's order exactly, since a Parcel has no field names to resync on.
 */
package app.aliyun2

import android.os.Parcel
import android.os.Parcelable
import app.aliyun.ParcelUtil

internal class AliyunVideoInfoCreator : Parcelable.Creator<VideoPlayInfo> {
    override fun createFromParcel(source: Parcel): VideoPlayInfo {
        val id = source.readString()
        // Any nonzero marker, not only 1, counts as present and hands the same Parcel on to the
        // metadata CREATOR.
        val meta = if (source.readInt() == 0) null else AliyunVideoMeta.CREATOR.createFromParcel(source)
        val liveTranscodingTaskList = if (source.readInt() == 0) null else {
            val size = source.readInt()
            val tasks: java.util.ArrayList<AliyunTranscodingTask> = java.util.ArrayList(size)
            // the helper returns the next index
            var index = 0
            // With size 0 the loop body never runs and the result is an empty list, kept distinct
            // from the null produced by a 0 marker; with size 2 the helper runs until the index it
            // returns reaches 2.
            while (index != size) {
                index = ParcelUtil.readIntoList(AliyunTranscodingTask.CREATOR, source, tasks, index, 1)
            }
            tasks
        }
        val quickVideoList = if (source.readInt() == 0) null else {
            val size = source.readInt()
            val tasks: java.util.ArrayList<AliyunTranscodingTask> = java.util.ArrayList(size)
            var index = 0
            while (index != size) {
                index = ParcelUtil.readIntoList(AliyunTranscodingTask.CREATOR, source, tasks, index, 1)
            }
            tasks
        }
        val offlineVideoTranscodingList = if (source.readInt() == 0) null else {
            val size = source.readInt()
            val tasks: java.util.ArrayList<AliyunTranscodingTask> = java.util.ArrayList(size)
            var index = 0
            while (index != size) {
                index = ParcelUtil.readIntoList(AliyunTranscodingTask.CREATOR, source, tasks, index, 1)
            }
            tasks
        }
        val liveTranscodingSubtitleTaskList = if (source.readInt() == 0) null else {
            val size = source.readInt()
            val subtitles: java.util.ArrayList<VideoSubtitleInfo> = java.util.ArrayList(size)
            var index = 0
            while (index != size) {
                index = ParcelUtil.readIntoList(VideoSubtitleInfo.CREATOR, source, subtitles, index, 1)
            }
            subtitles
        }
        val quickVideoSubtitleList = if (source.readInt() == 0) null else {
            val size = source.readInt()
            val subtitles: java.util.ArrayList<VideoSubtitleInfo> = java.util.ArrayList(size)
            var index = 0
            while (index != size) {
                index = ParcelUtil.readIntoList(VideoSubtitleInfo.CREATOR, source, subtitles, index, 1)
            }
            subtitles
        }
        val offlineVideoTranscodingSubtitleList = if (source.readInt() == 0) null else {
            val size = source.readInt()
            val subtitles: java.util.ArrayList<VideoSubtitleInfo> = java.util.ArrayList(size)
            var index = 0
            while (index != size) {
                index = ParcelUtil.readIntoList(VideoSubtitleInfo.CREATOR, source, subtitles, index, 1)
            }
            subtitles
        }
        // The last string is read only after all six lists, so the writer must put it last.
        return VideoPlayInfo(id, meta, liveTranscodingTaskList, quickVideoList, offlineVideoTranscodingList, liveTranscodingSubtitleTaskList, quickVideoSubtitleList, offlineVideoTranscodingSubtitleList, source.readString())
    }

    override fun newArray(size: Int): Array<VideoPlayInfo?> = arrayOfNulls(size)
}
