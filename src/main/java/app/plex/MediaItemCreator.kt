/*
 * Rebuilds a PlexMedia from a Parcel by reading its fields strictly in order, one read per
 * constructor argument. Each nullable number and list is preceded by an int flag, where zero means
 * null. A non-zero flag on a list is followed by its element count and then the elements, each
 * decoded by its own type's creator. Child PlexMedia items are decoded recursively through
 * PlexMedia.CREATOR.
 */
package app.plex

import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.plex.PlexMediaRole
import com.melrelio.app.service.plex.PlexMediaTag
import kotlinx.parcelize.parcelableCreator

class MediaItemCreator : Parcelable.Creator<PlexMedia> {
    /**
     * Reads must match the writing order exactly, because moving or dropping one read shifts every
     * later field. The readString calls marked with !! throw if that string was written as null.
     */
    override fun createFromParcel(parcel: Parcel) =
        PlexMedia(
            parcel.readString()!!, parcel.readString()!!, parcel.readString(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt().let { count ->
                        ArrayList<PlexGuid>(count).apply {
                            repeat(count) { add(PlexGuid.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                },
            parcel.readString(), parcel.readString()!!, parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readDouble(),
            if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readString(),
            parcel.readString(), parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(), if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(), parcel.readString(), parcel.readString(),
            if (parcel.readInt() == 0) null else
                parcel.readInt().let { count ->
                    ArrayList<PlexMediaInfo>(count).apply {
                        repeat(count) { add(PlexMediaInfo.CREATOR.createFromParcel(parcel)) }
                    }
                },
            if (parcel.readInt() == 0) null else
                parcel.readInt().let { count ->
                    ArrayList<PlexMediaTag>(count).apply {
                        // Four tag lists follow in the same flag, count and elements shape, each
                        // decoded with the parcelize creator for PlexMediaTag.
                        repeat(count) { add(parcelableCreator<PlexMediaTag>().createFromParcel(parcel)) }
                    }
                },
            if (parcel.readInt() == 0) null else
                parcel.readInt().let { count ->
                    ArrayList<PlexMediaTag>(count).apply {
                        repeat(count) { add(parcelableCreator<PlexMediaTag>().createFromParcel(parcel)) }
                    }
                },
            if (parcel.readInt() == 0) null else
                parcel.readInt().let { count ->
                    ArrayList<PlexMediaTag>(count).apply {
                        repeat(count) { add(parcelableCreator<PlexMediaTag>().createFromParcel(parcel)) }
                    }
                },
            if (parcel.readInt() == 0) null else
                parcel.readInt().let { count ->
                    ArrayList<PlexMediaTag>(count).apply {
                        repeat(count) { add(parcelableCreator<PlexMediaTag>().createFromParcel(parcel)) }
                    }
                },
            if (parcel.readInt() == 0) null else
                parcel.readInt().let { count ->
                    ArrayList<PlexMediaRole>(count).apply {
                        // Role entries are decoded with the parcelize creator for PlexMediaRole.
                        repeat(count) { add(parcelableCreator<PlexMediaRole>().createFromParcel(parcel)) }
                    }
                },
            if (parcel.readInt() == 0) null else
                parcel.readInt().let { count ->
                    ArrayList<PlexMedia>(count).apply {
                        // Nested items recurse, so a tree of children is consumed from the parcel
                        // depth-first.
                        repeat(count) { add(PlexMedia.CREATOR.createFromParcel(parcel)) }
                    }
                },
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            null, null, null,
        )

    /**
     * Returns an array of nulls of the requested size, as the Parcelable.Creator contract expects.
     */
    override fun newArray(size: Int) = arrayOfNulls<PlexMedia>(size)
}
