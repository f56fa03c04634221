/*
 * Acts as the Parcelable creator that turns parcel data back into LocalEpisodeWrapper objects and
 * supplies arrays sized for them.
 */
package app.mediadetail

import android.os.Parcel
import android.os.Parcelable
import app.data.model.PlayableMedia

/**
 * Reads a [LocalEpisodeWrapper] back in the order [LocalEpisodeWrapper.writeToParcel] writes it.
 */
class LocalEpisodeWrapperCreator : Parcelable.Creator<LocalEpisodeWrapper> {
    /**
     * The four required strings use !!, so a null read there throws NullPointerException. Each
     * nullable Double follows an Int flag: 0 gives null and skips the read, while any other flag
     * reads a Double, so 1 then 42.5 yields 42.5.
     */
    override fun createFromParcel(parcel: Parcel): LocalEpisodeWrapper = LocalEpisodeWrapper(
        id = parcel.readString()!!,
        mediaId = parcel.readString()!!,
        sourceId = parcel.readString()!!,
        seasonNumber = parcel.readInt(),
        episodeIndex = parcel.readInt(),
        title = parcel.readString()!!,
        overview = parcel.readString(),
        stillPath = parcel.readString(),
        airDate = parcel.readString(),
        mediaFile = parcel.readParcelable(PlayableMedia::class.java.classLoader),
        progressSeconds = if (parcel.readInt() == 0) null else parcel.readDouble(),
        progressFraction = if (parcel.readInt() == 0) null else parcel.readDouble(),
        durationSeconds = if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    /**
     * Every slot starts null, so newArray(2) gives [null, null].
     */
    override fun newArray(size: Int): Array<LocalEpisodeWrapper?> = arrayOfNulls(size)
}
