/*
 * Exposes a PlexSection through the TextRecord getters and parcels it by delegating to the
 * section.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable

import app.media.ResourceTrackCreator
import app.media.TextRecord

data class PlexSectionWrapper(
    val section: PlexSection,
) : Parcelable, TextRecord {


    /**
     * Each getter returns the section field shown. For example, getTitle gives section.art and
     * getUrl gives section.uuid.
     */
    override fun getTitle(): String? = section.art
    override fun getDescription(): String = section.title
    override fun getName(): String = section.type
    override fun getHost(): String? = section.thumb
    override fun getPath(): String = section.key
    override fun getUrl(): String = section.uuid


    override fun describeContents(): Int = 0
    /**
     * Writes only the section's own data, and the wrapper adds nothing of its own.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = section.writeToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PlexSectionWrapper> = ResourceTrackCreator(1) as Parcelable.Creator<PlexSectionWrapper>
    }
}
