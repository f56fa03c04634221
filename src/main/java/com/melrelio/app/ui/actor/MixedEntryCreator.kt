/*
 * Restores either a PlexEntry or a library home section from a parcel, depending on the kind fixed
 * at construction, and makes arrays typed for that same kind.
 */
package com.melrelio.app.ui.actor

import app.plex.PlexResource

/**
 * kind 0 yields PlexEntry; every other value yields HomeSection. Reads must follow each type's
 * writeToParcel field order exactly.
 */
internal class MixedEntryCreator(private val kind: Int) : android.os.Parcelable.Creator<Any> {
    /**
     * For a home section, an int flag comes before updatedAt: a flag of 0 gives null and no long
     * is read, while any other flag reads the following long.
     */
    override fun createFromParcel(parcel: android.os.Parcel): Any = when (kind) {
        // The PlexResource creator reads the fields after the two strings, so it must come last,
        // matching PlexEntry.writeToParcel.
        0 -> PlexEntry(
            sourceIdentifier = parcel.readString(),
            tagKey = parcel.readString()!!,
            plexResource = PlexResource.CREATOR.createFromParcel(parcel),
        )
        else -> app.library.ui.MelreLioHomeSection(
            id = parcel.readString()!!,
            title = parcel.readString()!!,
            type = parcel.readString()!!,
            updatedAt = if (parcel.readInt() == 0) null else parcel.readLong(),
            scannedFileCount = parcel.readInt(),
            recognizedFileCount = parcel.readInt(),
            scrapedFileCount = parcel.readInt(),
            isScanning = parcel.readInt() != 0,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = when (kind) {
        // The array keeps its concrete element type at runtime after the cast, so storing an
        // object of another type throws ArrayStoreException.
        0 -> arrayOfNulls<PlexEntry>(size) as Array<Any?>
        else -> arrayOfNulls<app.library.ui.MelreLioHomeSection>(size) as Array<Any?>
    }
}
