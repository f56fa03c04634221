package app.plex

import android.os.Parcel
import android.os.Parcelable
import app.data.model.LibrarySection

/**
 * A Plex library section shown as a LibrarySection: id and key are the section's key. The parcel
 * holds only the section.
 */
data class FeedItemSource(val section: PlexSection) : LibrarySection {
    override val id: String get() = section.key
    override val title: String get() = section.title
    override val key: String get() = section.key
    override val type: String get() = section.type

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = section.writeToParcel(dest, flags)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedItemSource> {
            override fun createFromParcel(parcel: Parcel) = FeedItemSource(PlexSection.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int) = arrayOfNulls<FeedItemSource>(size)
        }
    }
}
