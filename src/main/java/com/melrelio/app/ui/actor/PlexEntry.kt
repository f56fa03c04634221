/*
 * Identifies a Plex entry by an optional source identifier, a tag key and its Plex resource, and
 * writes them to a parcel in the order MixedEntryCreator kind 0 reads them.
 */
package com.melrelio.app.ui.actor

import app.plex.PlexResource

data class PlexEntry(
    val sourceIdentifier: String?,
    val tagKey: String,
    val plexResource: PlexResource,
) : ActorParcelable() {
    /**
     * The display name is the source identifier itself, so it is null whenever that identifier is
     * null.
     */
    override fun getDisplayName(): String? = sourceIdentifier

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(sourceIdentifier)
        dest.writeString(tagKey)
        // The resource writes its own fields last and receives the same flags.
        plexResource.writeToParcel(dest, flags)
    }

    companion object {
        /**
         * The shared creator is typed Any; the cast holds because kind 0 only returns PlexEntry.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: android.os.Parcelable.Creator<PlexEntry> =
            MixedEntryCreator(0) as android.os.Parcelable.Creator<PlexEntry>
    }
}
