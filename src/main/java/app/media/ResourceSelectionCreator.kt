/*
 * Builds one of two Parcelable types from a Parcel, picked by kind: 0 yields a ResourceSelection
 * and any other value a PlexSection. A Parcel stores no field names, so each branch must read
 * values in exactly the order they were written.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import app.plex.PlexSection

class ResourceSelectionCreator(val kind: Int) : Parcelable.Creator<Any> {
    /**
     * For PlexSection, booleans arrive as ints where non-zero means true, and each optional number
     * arrives as a presence int followed by its value only when that int is non-zero. The strings
     * read with !! throw if null was written there, and the last argument is passed as null rather
     * than read.
     */
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        0 -> ResourceSelection(parcel.readString(), parcel.readString())
        else -> PlexSection(
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readInt() != 0,
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.readInt(),
            null,
        )
    }

    /**
     * Uses the same kind split as createFromParcel, so the array type matches the created objects.
     */
    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<ResourceSelection>(size)
        else -> arrayOfNulls<PlexSection>(size)
    }
}
