package com.melrelio.app.service.plex

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.BaseMediaSection

/**
 * Wrapper to make Plex section implement BaseMediaSection
 */
data class PlexSectionWrapper(
    private val section: PlexSection
) : BaseMediaSection, Parcelable {
    val plexSection: PlexSection
        get() = section

    override fun getSectionId(): String = plexSection.uuid
    override fun getSectionTitle(): String = plexSection.title
    override fun getSectionType(): String = plexSection.type
    override fun getSectionKey(): String = plexSection.key
    override fun getArtUrl(): String? = plexSection.art
    override fun getThumbnailUrl(): String? = plexSection.thumb
    /**
     * Any nonzero hidden value counts as hidden.
     */
    override fun isHidden(): Boolean = plexSection.hidden != 0
    /**
     * The Int widens to Long without loss, and null stays null.
     */
    override fun getUpdatedAt(): Long? = plexSection.updatedAt?.toLong()

    override fun getCreatedAt(): Long? = plexSection.createdAt?.toLong()

    /**
     * Writes only the section's own fields with no wrapper marker, so this parcel matches a bare
     * PlexSection's field for field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        plexSection.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PlexSectionWrapper> {
        override fun createFromParcel(parcel: Parcel): PlexSectionWrapper {
            return PlexSectionWrapper(PlexSection.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<PlexSectionWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
