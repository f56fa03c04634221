/*
 * Rebuilds a VideoResource from a Parcel: a nonzero int flag means a VideoInfo follows and is read
 * by its own CREATOR, then the type string is read.
 */
package app.cloud.evvanor

import android.os.Parcelable

class ItemCreator : Parcelable.Creator<VideoResource> {
    override fun createFromParcel(source: android.os.Parcel): VideoResource {
        val videoInfo = if (source.readInt() != 0) VideoResource.VideoInfo.CREATOR.createFromParcel(source) else null
        val type = source.readString()

        return VideoResource(videoInfo, type)
    }

    override fun newArray(size: Int): Array<VideoResource?> {
        return arrayOfNulls(size)
    }

}
