/*
 * Holds a resource's variants and answers playback queries: grouping requests by resolution and
 * picking a variant with a playable request, preferring a requested resolution. It parcels as a
 * variant count then each variant, read back by PlayablePlanCreator.
 */
package app.data.model

import android.os.Parcel
import android.os.Parcelable
import app.media.ResourceVariant
import com.melrelio.app.service.PlaybackRequest

data class PlayableResourcePlan(
    val variants: List<ResourceVariant>,
) : Parcelable {
    /**
     * Several original-file variants at one resolution merge into a single request list.
     */
    fun originalFilesByResolution(): Map<VideoResolution, List<PlaybackRequest>> = variants
        .filter { info ->
            info.delivery == DeliveryMode.ORIGINAL_FILE && info.requests.isNotEmpty()
        }
        .groupBy { it.resolution }
        .mapValues { (_, infos) -> infos.flatMap { it.requests } }

    /** Files of all variants that have any, grouped by resolution, whatever the [DeliveryMode]. */
    fun nonEmptyFilesByResolution(): Map<VideoResolution, List<PlaybackRequest>> = variants
        .filter { it.requests.isNotEmpty() }
        .groupBy { it.resolution }
        .mapValues { (_, infos) -> infos.flatMap { it.requests } }

    /**
     * Without a resolution, the first playable variant wins; otherwise the order is exact
     * resolution, then ORIGIN, then any playable variant.
     */
    fun findPlayableVariantOrFallback(resolution: VideoResolution?): ResourceVariant? = if (resolution == null) {
        variants.firstOrNull { it.firstPlayableRequest() != null }
    } else {
        findPlayableVariant(resolution)
            ?: findPlayableVariant(VideoResolution.ORIGIN)
            ?: variants.firstOrNull { it.firstPlayableRequest() != null }
    }

    fun findPlayableVariant(resolution: VideoResolution): ResourceVariant? = variants
        .firstOrNull { it.resolution == resolution && it.firstPlayableRequest() != null }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count must come first, since the creator sizes its read loop from it.
        dest.writeInt(variants.size)
        for (variant in variants) {
            variant.writeToParcel(dest, flags)
        }
    }

    companion object {
        val EMPTY = PlayableResourcePlan(emptyList())

        @JvmField
        val CREATOR: Parcelable.Creator<PlayableResourcePlan> = PlayablePlanCreator()
    }
}
