/*
 * Models the Plex response envelope, with Gson mapping the JSON key MediaContainer to
 * mediaContainer, and makes it Parcelable by writing an int flag followed by the container when
 * one is present.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

// ══════════════════════════════════════════════════════════════════════
// EXTRA MODELS (Plex API responses)
// ══════════════════════════════════════════════════════════════════════

/** Обёртка ответа Plex: {"MediaContainer": {...}} */
data class PlexCreditResponse(
    @SerializedName("MediaContainer") val mediaContainer: PlexCreditContainer?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt().let {
            // Any nonzero flag counts as present, although writeToParcel only writes 0 or 1.
            if (it == 0) null else PlexCreditContainer.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val m = mediaContainer
        // A null container is written as a lone 0, so the reading constructor returns null without
        // reading further from the parcel.
        if (m == null) { parcel.writeInt(0); return }
        parcel.writeInt(1)
        m.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PlexCreditResponse> {
        override fun createFromParcel(parcel: Parcel): PlexCreditResponse = PlexCreditResponse(parcel)
        override fun newArray(size: Int): Array<PlexCreditResponse?> = arrayOfNulls(size)
    }
}
