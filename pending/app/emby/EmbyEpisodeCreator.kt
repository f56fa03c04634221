/*
 * Rebuilds an EmbyEpisode from a Parcel by reading its sixteen constructor values in one fixed
 * sequence, so the writing side must emit the same fields in the same order or every later read
 * shifts. Each nullable value is preceded by an int marker where zero means null. Maps and lists
 * also carry a size count, and nested user data and media sources are read in place by their own
 * creators.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable

class EmbyEpisodeCreator :
    Parcelable.Creator<EmbyEpisode> {
    override fun createFromParcel(parcel: Parcel): EmbyEpisode {

        val name = parcel.readString()
        val serverId = parcel.readString()
        val id = parcel.readString()

        // When present, two ints are read: the marker, then the flag itself. So a marker of 1
        // followed by 0 yields false rather than null.
        val canDownload =
            if (parcel.readInt() == 0)
                null
            else
                parcel.readInt() != 0

        val indexNumber =
            if (parcel.readInt() == 0)
                null
            else
                parcel.readInt()

        val parentIndexNumber =
            if (parcel.readInt() == 0)
                null
            else
                parcel.readInt()

        val seriesName = parcel.readString()
        val seriesId = parcel.readString()
        val seasonId = parcel.readString()
        val overview = parcel.readString()

        // The marker is an int but the value after it is a long, so both widths must match what
        // was written.
        val runTimeTicks =
            if (parcel.readInt() == 0)
                null
            else
                parcel.readLong()

        val imageTags =
            if (parcel.readInt() == 0)
                null
            else {
                val size = parcel.readInt()
                // A LinkedHashMap keeps entries in parcel order. Each key is forced non-null, so a
                // null key throws, while values may stay null.
                val map = LinkedHashMap<String, String?>(size)
                for (i in 0 until size) {
                    map.put(parcel.readString()!!, parcel.readString())
                }
                map
            }

        val seriesPrimaryImageTag = parcel.readString()

        val userData =
            if (parcel.readInt() == 0)
                null
            else
                EmbyUserData.CREATOR.createFromParcel(parcel)

        val providerIds =
            if (parcel.readInt() == 0)
                null
            else {
                val size = parcel.readInt()
                val map = LinkedHashMap<String, String?>(size)
                for (i in 0 until size) {
                    map.put(parcel.readString()!!, parcel.readString())
                }
                map
            }

        val mediaSources =
            if (parcel.readInt() == 0)
                null
            else {
                val size = parcel.readInt()
                val list = ArrayList<EmbyMediaSource>(size)
                // Each element is parsed by EmbyMediaSource.CREATOR directly from the same parcel,
                // which moves the read position past that element.
                for (i in 0 until size) {
                    list.add(EmbyMediaSource.CREATOR.createFromParcel(parcel))
                }
                list
            }

        // The first three values are forced non-null, so a parcel with a null name, server id or
        // id throws instead of producing a partial episode.
        return EmbyEpisode(
            name!!,
            serverId!!,
            id!!,
            canDownload,
            indexNumber,
            parentIndexNumber,
            seriesName,
            seriesId,
            seasonId,
            overview,
            runTimeTicks,
            imageTags,
            seriesPrimaryImageTag,
            userData,
            providerIds,
            mediaSources
        )
    }

    override fun newArray(size: Int): Array<EmbyEpisode?> {
        return arrayOfNulls<EmbyEpisode>(size)
    }
}
