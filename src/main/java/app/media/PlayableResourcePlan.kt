/*
 * Holds the ordered resource variants for a title and answers which files to offer or play per
 * resolution. The two grouping methods drop variants without requests, group the rest by
 * resolution in first-seen order and merge their request lists; selectVariant picks one variant
 * through a preference chain. The plan parcels as a count followed by each variant, read back by
 * ParcelCreator2 kind 0.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import app.data.model.DeliveryMode

data class PlayableResourcePlan(
    val variants: List<ResourceVariant>
) : Parcelable {

    fun originalFilesByResolution(): LinkedHashMap<VideoResolution, List<Any>> {
        val list: List<ResourceVariant> = this.variants
        val filtered: MutableList<Any?> = ArrayList<Any?>()
        for (element in list) {
            val variant: ResourceVariant = element
            // Only original-file deliveries count here, so variants with any other delivery mode
            // are left out even when they have requests.
            if (variant.delivery == DeliveryMode.ORIGINAL_FILE && !variant.requests.isEmpty()) {
                filtered.add(element)
            }
        }
        // groupBy keeps keys in first-appearance order, so resolutions appear as they first occur
        // in variants.
        val grouped: Map<Any?, List<Any?>> = filtered.groupBy { (it as ResourceVariant).resolution }
        val result: LinkedHashMap<Any?, List<Any>> = LinkedHashMap<Any?, List<Any>>()
        for (entry in grouped.entries) {
            val flattened: MutableList<Any> = ArrayList<Any>()
            for (variant in entry.value) {
                flattened.addAll((variant as ResourceVariant).requests)
            }
            // E.g. variants R1:[a], R2:[b], R1:[c,d] give {R1=[a,c,d], R2=[b]}.
            result[entry.key] = flattened
        }
        return result as LinkedHashMap<VideoResolution, List<Any>>
    }

    fun playableFilesByResolution(): LinkedHashMap<VideoResolution, List<Any>> {
        val filtered: MutableList<Any?> = ArrayList<Any?>()
        for (element in this.variants) {
            // Unlike originalFilesByResolution, every delivery mode is kept here.
            if (!element.requests.isEmpty()) {
                filtered.add(element)
            }
        }
        val grouped: Map<Any?, List<Any?>> = filtered.groupBy { (it as ResourceVariant).resolution }
        val result: LinkedHashMap<Any?, List<Any>> = LinkedHashMap<Any?, List<Any>>()
        for (entry in grouped.entries) {
            val flattened: MutableList<Any> = ArrayList<Any>()
            for (variant in entry.value) {
                flattened.addAll((variant as ResourceVariant).requests)
            }
            result[entry.key] = flattened
        }
        return result as LinkedHashMap<VideoResolution, List<Any>>
    }

    /**
     * With no preference the first variant with a playable request wins; otherwise the exact
     * resolution, then ORIGIN, then any playable variant, so null comes back only when no variant
     * has a playable request.
     */
    fun selectVariant(preferredResolution: VideoResolution?): ResourceVariant? {
        if (preferredResolution == null) {
            for (variant in this.variants) {
                if (variant.firstPlayableRequest() != null) {
                    return variant
                }
            }
            return null
        }
        val exact: ResourceVariant? = this.findPlayableVariant(preferredResolution)
        if (exact != null) {
            return exact
        }
        val fallback: ResourceVariant? = this.findPlayableVariant(VideoResolution.ORIGIN)
        if (fallback != null) {
            return fallback
        }
        for (variant in this.variants) {
            if (variant.firstPlayableRequest() != null) {
                return variant
            }
        }
        return null
    }

    /**
     * A variant of the right resolution without a playable request is skipped, so a later one of
     * the same resolution can still be returned.
     */
    fun findPlayableVariant(resolution: VideoResolution): ResourceVariant? {
        for (variant in this.variants) {
            if (variant.resolution == resolution && variant.firstPlayableRequest() != null) {
                return variant
            }
        }
        return null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many variants follow.
        dest.writeInt(this.variants.size)
        for (variant in this.variants) {
            variant.writeToParcel(dest, flags)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<PlayableResourcePlan> = ParcelCreator2(0) as Parcelable.Creator<PlayableResourcePlan>

        /**
         * Shared plan with no variants, for which every lookup returns null or an empty map.
         */
        val EMPTY: PlayableResourcePlan = PlayableResourcePlan(listOf())
    }
}
