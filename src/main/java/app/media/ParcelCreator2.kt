/*
 * Parcel creator whose kind picks the type built: kind 0 reads a count and then that many
 * ResourceVariant entries into a PlayableResourcePlan, matching that plan's writeToParcel; any
 * other kind wraps a PlexMedia read from the parcel in a PlexSeasonWrapper.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import app.aliyun.ParcelUtil
import app.plex.PlexMedia
import app.plex.PlexSeasonWrapper

class ParcelCreator2(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any {
        when (this.kind) {
            0 -> {
                val size: Int = parcel.readInt()
                val target: ArrayList<ResourceVariant> = ArrayList<ResourceVariant>(size)
                var index: Int = 0
                // The loop advances by the index readIntoList returns and ends only when it equals
                // size, so a size of 0 reads nothing.
                while (index != size) {
                    index = ParcelUtil.readIntoList(ResourceVariant.CREATOR, parcel, target, index, 1)
                }
                return PlayableResourcePlan(target)
            }
            else -> return PlexSeasonWrapper(PlexMedia.CREATOR.createFromParcel(parcel))
        }
    }

    /**
     * Returns a typed array of nulls for the same kind, cast to Array<Any?>.
     */
    override fun newArray(size: Int): Array<Any?> {
        when (this.kind) {
            0 -> return arrayOfNulls<PlayableResourcePlan>(size) as Array<Any?>
            else -> return arrayOfNulls<PlexSeasonWrapper>(size) as Array<Any?>
        }
    }
}
