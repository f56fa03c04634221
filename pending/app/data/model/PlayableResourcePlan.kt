package app.data.model

import android.os.Parcel
import android.os.Parcelable

data class PlayableResourcePlan(
    val variants: List<ActorSearchParams>,
) : Parcelable {
    /**
     * Keeps only ORIGINAL_FILE variants that have files; files of variants with the same
     * resolution are merged in variant order.
     */
    fun originalFilesByResolution(): Map<VideoResolution, List<MediaFileEntity>> = variants
        .filter { info ->
            info.deliveryMode == DeliveryMode.ORIGINAL_FILE && info.files.isNotEmpty()
        }
        .groupBy { it.resolution }
        .mapValues { (_, infos) -> infos.flatMap { it.files } }

    /** Files of all variants that have any, grouped by resolution, whatever the [DeliveryMode]. */
    fun nonEmptyFilesByResolution(): Map<VideoResolution, List<MediaFileEntity>> = variants
        .filter { it.files.isNotEmpty() }
        .groupBy { it.resolution }
        .mapValues { (_, infos) -> infos.flatMap { it.files } }

    /**
     * Without a resolution, takes the first playable variant; otherwise tries that resolution,
     * then ORIGIN, then any playable variant.
     */
    fun findPlayableVariantOrFallback(resolution: VideoResolution?): ActorSearchParams? = if (resolution == null) {
        variants.firstOrNull { it.playableInfo() != null }
    } else {
        findPlayableVariant(resolution)
            ?: findPlayableVariant(VideoResolution.ORIGIN)
            ?: variants.firstOrNull { it.playableInfo() != null }
    }

    fun findPlayableVariant(resolution: VideoResolution): ActorSearchParams? = variants
        .firstOrNull { it.resolution == resolution && it.playableInfo() != null }

    override fun describeContents(): Int = 0

    /**
     * The count goes first because PlayablePlanCreator reads it to know how many variants follow.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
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
