package com.melrelio.app.ui.actor

import app.plex.PlexResource

data class Plex(
    val sourceIdentifier: String?,
    val tagKey: String,
    val plexResource: PlexResource,
) : MixedEntry() {
    override val displayName: String? get() = sourceIdentifier

    override fun describeContents(): Int = 0
    /**
     * The order sourceIdentifier, tagKey, plexResource must match MixedEntryCreator kind 0.
     * plexResource is written inline, with no null marker.
     */
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(sourceIdentifier)
        dest.writeString(tagKey)
        plexResource.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * The shared creator is typed Any; the cast holds because kind 0 only returns Plex.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: android.os.Parcelable.Creator<Plex> =
            MixedEntryCreator(0) as android.os.Parcelable.Creator<Plex>
    }
}
