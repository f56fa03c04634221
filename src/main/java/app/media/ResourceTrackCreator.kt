/*
 * Builds a ResourceTrack for kind 0; for any other kind, it builds a PlexSectionWrapper around a
 * PlexSection read by PlexSection.CREATOR from the same Parcel.
 */
package app.media

import android.os.Parcel
import android.os.Parcelable
import app.plex.PlexSection
import app.plex.PlexSectionWrapper

class ResourceTrackCreator(val kind: Int) : Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // id and name use !!, so a parcel holding null in either slot throws instead of producing
        // a track.
        0 -> ResourceTrack(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
        )
        else -> PlexSectionWrapper(PlexSection.CREATOR.createFromParcel(parcel))
    }

    override fun newArray(size: Int): Array<out Any?> = when (kind) {
        0 -> arrayOfNulls<ResourceTrack>(size)
        else -> arrayOfNulls<PlexSectionWrapper>(size)
    }
}
