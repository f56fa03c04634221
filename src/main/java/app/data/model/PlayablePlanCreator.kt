/*
 * Rebuilds a PlayableResourcePlan from a parcel by reading a variant count and then that many
 * variants, matching the order PlayableResourcePlan.writeToParcel writes them.
 */
package app.data.model

import android.os.Parcel
import android.os.Parcelable
import app.media.ResourceVariant

class PlayablePlanCreator : Parcelable.Creator<PlayableResourcePlan> {
    override fun createFromParcel(parcel: Parcel): PlayableResourcePlan {
        val size = parcel.readInt()
        val variants = ArrayList<ResourceVariant>(size)
        repeat(size) {
            variants.add(ResourceVariant.CREATOR.createFromParcel(parcel))
        }
        return PlayableResourcePlan(variants)
    }

    override fun newArray(size: Int): Array<PlayableResourcePlan?> = arrayOfNulls(size)
}
