package app.plex

import android.os.Parcel
import android.os.Parcelable

import app.media.ResourceTrackCreator
import app.media.TextRecord

data class PlexSectionWrapper(
    val section: PlexSection,
) : Parcelable, TextRecord {


    /**
     * Each TextRecord member reads the section field shown, unchanged.
     */
    override val title: String
        get() = section.art
    override val description: String
        get() = section.title
    override val label: String
        get() = section.type
    override val host: String
        get() = section.thumb
    override val path: String
        get() = section.key
    override val url: String
        get() = section.uuid


    override fun describeContents(): Int = 0
    /**
     * The parcel holds only the section's own fields; the wrapper writes nothing extra.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = section.writeToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexSectionWrapper> = ResourceTrackCreator(1) as Parcelable.Creator<PlexSectionWrapper>
    }
}
