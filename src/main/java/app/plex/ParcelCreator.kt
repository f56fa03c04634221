/*
 * One Parcelable.Creator class serves two types, chosen by type: 0 rebuilds a credit group and any
 * other value rebuilds a local media item. Each branch has to read the fields in the same order
 * the matching writer put them down. The unchecked casts to T only hold when the caller pairs the
 * type value with the matching T.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import app.media.PlaybackSource
import app.ui.compose.LocalMediaItem
import app.ui.compose.LocalActorWrapper

/**
 * Creator for [PlexCreditGroup] (type 0) and [LocalMediaItem] (any other type).
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(val type: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T {
        when (type) {
            0 -> {
                val title = parcel.readString()
                val groupType = parcel.readString()
                val credits: ArrayList<PlexCredit>?
                if (parcel.readInt() == 0) {
                    credits = null
                } else {
                    val count = parcel.readInt()
                    credits = ArrayList(count)
                    for (i in 0 until count) {
                        credits.add(PlexCredit.CREATOR.createFromParcel(parcel))
                    }
                }
                return PlexCreditGroup(title, groupType, credits) as T
            }

            else -> {
                return LocalMediaItem(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.createStringArrayList()!!,
                    run {
                        // The actor list has no null flag: just a count followed by that many
                        // entries.
                        val count = parcel.readInt()
                        val entries = ArrayList<LocalActorWrapper>(count)
                        for (i in 0 until count) {
                            entries.add(LocalActorWrapper.CREATOR.createFromParcel(parcel))
                        }
                        entries
                    },
                    parcel.readParcelable<PlaybackSource>(LocalMediaItem::class.java.classLoader),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble(),
                    if (parcel.readInt() == 0) null else parcel.readDouble()
                ) as T
            }
        }
    }

    override fun newArray(size: Int): Array<T?> {
        // The array element type is picked by the same mode as createFromParcel.
        return when (type) {
            0 -> arrayOfNulls<PlexCreditGroup>(size)
            else -> arrayOfNulls<LocalMediaItem>(size)
        } as Array<T?>
    }
}
