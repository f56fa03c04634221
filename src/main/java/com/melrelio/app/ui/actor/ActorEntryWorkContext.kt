/*
 * Holds the media kind, optional TMDB id and title of a work, written to a parcel as three strings
 * in the order WorkContextCreator reads them back.
 */
package com.melrelio.app.ui.actor

data class ActorEntryWorkContext(
    val mediaKind: MediaKind,
    val tmdbId: String?,
    val title: String?,
) : android.os.Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        // The enum is stored by name, so renaming a MediaKind constant breaks reading older
        // parcels.
        dest.writeString(mediaKind.name)
        dest.writeString(tmdbId)
        dest.writeString(title)
    }

    companion object {
        @JvmField val CREATOR: android.os.Parcelable.Creator<ActorEntryWorkContext> = WorkContextCreator()
    }
}
