/*
 * Holds the variants of a playable resource and picks one for playback by resolution. A variant
 * counts as playable only when its firstRequest is non-null. The plan can also return the requests
 * grouped by resolution. It parcels itself as a variant count followed by each variant, and
 * CREATOR reads them back in that same order.
 */
package com.melrelio.app.service

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class PlayableResourcePlan(val variants: List<PlayableResourceVariant>) : Parcelable {

    /**
     * A null preference returns the first playable variant in list order. Otherwise the chosen
     * resolution is tried first, then ORIGIN, then any playable variant. For example, a plan with
     * only an ORIGIN variant still returns that variant when another resolution is asked for. Null
     * comes back only when no variant is playable.
     */
    fun preferredVariant(preferredResolution: VideoResolution? = VideoResolution.ORIGIN): PlayableResourceVariant? {
        if (preferredResolution == null) return variants.firstOrNull { it.firstRequest != null }
        return variantFor(preferredResolution)
            ?: variantFor(VideoResolution.ORIGIN)
            ?: variants.firstOrNull { it.firstRequest != null }
    }

    fun variantFor(resolution: VideoResolution): PlayableResourceVariant? =
        variants.firstOrNull { it.resolution == resolution && it.firstRequest != null }

    fun variantsFor(resolution: VideoResolution): List<PlayableResourceVariant> =
        variants.filter { it.resolution == resolution && it.firstRequest != null }

    /**
     * Keeps only ORIGINAL_FILE variants that have requests. Variants that share a resolution have
     * their request lists joined in list order.
     */
    fun getOriginalFileResolutionUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        return variants
            .filter { it.delivery == PlayableResourceDelivery.ORIGINAL_FILE && it.requests.isNotEmpty() }
            .groupBy({ it.resolution }, { it.requests })
            .mapValues { (_, requestLists) -> requestLists.flatten() }
    }

    /**
     * Groups the same way as getOriginalFileResolutionUrls but keeps variants of every delivery
     * type.
     */
    fun getResolutionUrls(): Map<VideoResolution, List<PlaybackRequest>> {
        return variants
            .filter { it.requests.isNotEmpty() }
            .groupBy({ it.resolution }, { it.requests })
            .mapValues { (_, requestLists) -> requestLists.flatten() }
    }

    val hasPlayableResource: Boolean get() = variants.any { it.firstRequest != null }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count goes first so createFromParcel knows how many variants to read back.
        dest.writeInt(variants.size)
        variants.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlayableResourcePlan> {
            override fun createFromParcel(parcel: Parcel): PlayableResourcePlan =
                PlayableResourcePlan(List(parcel.readInt()) {
                    parcelableCreator<PlayableResourceVariant>().createFromParcel(parcel)
                })

            override fun newArray(size: Int): Array<PlayableResourcePlan?> = arrayOfNulls(size)
        }

        val EMPTY = PlayableResourcePlan(emptyList())

        /**
         * Entries with empty request lists are dropped, and the rest are ordered by ascending
         * resolution index. Each entry becomes one variant with the given delivery.
         */
        fun fromResolutionUrls(
            urls: Map<VideoResolution, List<PlaybackRequest>>,
            defaultDelivery: PlayableResourceDelivery = PlayableResourceDelivery.ORIGINAL_FILE
        ): PlayableResourcePlan =
            PlayableResourcePlan(urls.entries
                .filter { it.value.isNotEmpty() }
                .sortedBy { it.key.index }
                .map { PlayableResourceVariant(it.key, it.value, defaultDelivery) })
    }
}
