/*
 * Rebuilds a PlexMediaInfo from a Parcel by reading fields in the exact order
 * PlexMediaInfo.writeToParcel wrote them, so any mismatch shifts every later read.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import app.aliyun.ParcelUtil

class PlexMediaInfoCreator : Parcelable.Creator<PlexMediaInfo> {
    override fun createFromParcel(parcel: Parcel): PlexMediaInfo {
        val id = parcel.readInt()
        // Each optional number is preceded by a flag int. Zero means null and no value follows, so
        // the next read is the next field's flag.
        val hasDuration = parcel.readInt()

        val duration = if (hasDuration != 0) parcel.readInt() else null
        val hasBitrate = parcel.readInt()

        val bitrate = if (hasBitrate != 0) parcel.readInt() else null
        val hasWidth = parcel.readInt()

        val width = if (hasWidth != 0) parcel.readInt() else null
        val hasHeight = parcel.readInt()

        val height = if (hasHeight != 0) parcel.readInt() else null
        val aspectRatio = if (parcel.readInt() != 0) parcel.readDouble() else null
        val hasAudioChannels = parcel.readInt() != 0
        val audioChannels = if (hasAudioChannels) parcel.readInt() else null
        val audioCodec = parcel.readString();
        val videoCodec = parcel.readString();
        val videoResolution = parcel.readString();
        val container = parcel.readString();
        val videoFrameRate = parcel.readString();
        val videoProfile = parcel.readString();
        // The part count sizes the list up front. With zero the loop below never runs and parts
        // stays empty.
        val partCount = parcel.readInt();
        val parts = java.util.ArrayList<app.plex.MediaPart>(partCount);
        var index = 0;
        // The loop advances only by the index returned from ParcelUtil.readIntoList and stops once
        // it equals partCount.
        while (index != partCount) {
            index = ParcelUtil.readIntoList(MediaPart.CREATOR, parcel, parts, index, 1)
        }
        return PlexMediaInfo(
            id,
            duration,
            bitrate,
            width,
            height,
            aspectRatio,
            audioChannels,
            audioCodec,
            videoCodec,
            videoResolution,
            container,
            videoFrameRate,
            videoProfile,
            parts,
        )
    }

    /**
     * Android calls this when it needs a typed array of this class, and every slot starts null.
     */
    override fun newArray(size: Int): Array<PlexMediaInfo?> {
        return arrayOfNulls(size)
    }
}
