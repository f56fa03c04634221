/*
 * Holds the chosen audio and subtitle track ids, where null means no choice, and carries them
 * across a Parcel: writeToParcel writes both ids as strings, audio first, and CREATOR delegates to
 * ResourceSelectionCreator with kind 0, which reads them back in that same order.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable

data class ResourceSelection(
    val audioTrackId: String?,
    val subtitleTrackId: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun toString(): String =
        "PlayableResourceSelection(audioTrackId=$audioTrackId, subtitleTrackId=$subtitleTrackId)"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(audioTrackId)
        dest.writeString(subtitleTrackId)
    }

    companion object {
        @JvmField
        val EMPTY = ResourceSelection(audioTrackId = null, subtitleTrackId = null)

        /** No track chosen: the source's own defaults play. */
        @JvmField
        val DEFAULT = EMPTY

        /**
         * The cast is unchecked because the creator is typed for Any; it holds because kind 0
         * returns a ResourceSelection.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ResourceSelection> =
            ResourceSelectionCreator(0) as Parcelable.Creator<ResourceSelection>
    }
}
