/*
 * Adapts a Plex section to the BaseMediaSection interface by reading each property from the
 * wrapped section on every access. It parcels itself by handing the whole parcel to that section's
 * own write and create methods, so the wrapper adds no data of its own.
 */
package com.melrelio.app.service.plex

import app.plex.PlexSection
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

    /**
     * The section's uuid, not its key, serves as the id.
     */
    override val sectionId: String get() = plexSection.uuid
    override val sectionTitle: String get() = plexSection.title
    override val sectionType: String get() = plexSection.type
    override val sectionKey: String get() = plexSection.key
    override val artUrl: String? get() = plexSection.art
    override val thumbnailUrl: String? get() = plexSection.thumb
    /**
     * hidden is an Int, and any nonzero value, such as 1 or 2, counts as hidden.
     */
    override val isHidden: Boolean get() = plexSection.hidden != 0
    override val updatedAt: Long? get() = plexSection.updatedAt?.toLong()

    override val createdAt: Long? get() = plexSection.createdAt?.toLong()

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
