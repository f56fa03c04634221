/*
 * Rebuilds a MelreLioHomeMedia by reading its 22 fields in one fixed sequence: required strings,
 * bare numbers, a string list and presence-flagged optionals.
 */
package app.home

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [MelreLioHomeMedia] back in the order [MelreLioHomeMedia.writeToParcel] writes it.
 */
class MelreLioHomeMediaCreator : Parcelable.Creator<MelreLioHomeMedia> {
    /**
     * voteAverage, createdAtMillis and seasonCount are read bare, with no presence int.
     * progressFraction, the recent season and episode numbers, and the three playback times each
     * start with a presence int, where 0 means null. A null read for genres or any string with !!
     * throws NullPointerException. A read of the wrong kind shifts every later field.
     */
    override fun createFromParcel(parcel: Parcel): MelreLioHomeMedia = MelreLioHomeMedia(
        id = parcel.readString()!!,
        sectionId = parcel.readString()!!,
        sourceId = parcel.readString()!!,
        mediaType = parcel.readString()!!,
        title = parcel.readString()!!,
        overview = parcel.readString(),
        posterPath = parcel.readString(),
        backdropPath = parcel.readString(),
        releaseDate = parcel.readString(),
        voteAverage = parcel.readDouble(),
        createdAtMillis = parcel.readLong(),
        genres = parcel.createStringArrayList()!!,
        progressFraction = if (parcel.readInt() == 0) null else parcel.readDouble(),
        seasonCount = parcel.readInt(),
        recentSeasonNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
        recentEpisodeNumber = if (parcel.readInt() == 0) null else parcel.readInt(),
        recentEpisodeOverview = parcel.readString(),
        recentStillUrl = parcel.readString(),
        tmdbId = parcel.readString()!!,
        lastPlayedAtMillis = if (parcel.readInt() == 0) null else parcel.readLong(),
        playbackPositionSeconds = if (parcel.readInt() == 0) null else parcel.readLong(),
        playbackDurationSeconds = if (parcel.readInt() == 0) null else parcel.readLong()
    )

    override fun newArray(size: Int): Array<MelreLioHomeMedia?> = arrayOfNulls(size)
}
