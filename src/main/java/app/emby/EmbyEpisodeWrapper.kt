/*
 * Wraps an EmbyEpisode with the connection config, optional session and server type needed to
 * rebuild an EmbyClient on demand, and exposes it as Episode, LocationRecord and Parcelable. Time
 * values come from the episode's tick fields: dividing by 1e7 gives seconds, and dividing by 10000
 * gives milliseconds. Playback reports go to IntentFactory.launchInBackground along with a client
 * factory, not a live client. The parcel layout is episode, config, an auth presence flag with
 * optional auth, then the server type name, and the parcel constructor must read them in that same
 * order.
 */
package app.emby

import kotlinx.parcelize.parcelableCreator
import app.data.model.PlayableMedia
import android.os.Parcel
import android.os.Parcelable
import app.data.model.Episode
import app.media.LocationRecord
import app.media2.FeiniuApiHelper
import com.melrelio.app.service.MediaSourceType

class EmbyEpisodeWrapper(
    internal val embyEpisode: EmbyEpisode,
    private val connectConfig: EmbyConnectConfig,
    private val auth: AuthenticateByName?,
    private val mediaSourceType: MediaSourceType,
) : Episode, LocationRecord, Parcelable {
    /**
     * A new client is built on every call, with the scheme defaulting to "http". The session is
     * set on it, so image URLs and reports use the stored auth.
     */
    fun createEmbyClient(): EmbyClient {
        val client = EmbyClient(
            mediaSourceType,
            connectConfig.scheme ?: "http",
            connectConfig.host,
            connectConfig.port,
        )
        client.connectConfig = connectConfig
        client.session = auth
        return client
    }

    // Reads the fields in the order writeToParcel writes them.
    constructor(parcel: Parcel) : this(
        embyEpisode = parcelableCreator<EmbyEpisode>().createFromParcel(parcel),
        connectConfig = EmbyConnectConfig.CREATOR.createFromParcel(parcel),
        auth = if (parcel.readInt() == 0) null else AuthenticateByName.CREATOR.createFromParcel(parcel),
        mediaSourceType = MediaSourceType.valueOf(parcel.readString()!!),
    )

    // The episode-list members of LocationRecord, over the Episode ones.
    override val episodeId: String get() = id
    override val imageUrl: String? get() = stillUrl
    override val episodeTitle: String? get() = title
    override val rank: Int get() = episodeNumber
    override val distance: Double? get() = progressSeconds
    override val region: String? get() = overview
    override val timestamp: Long? get() = durationMillis
    override val bounds: Pair<Double, Double>? get() = progressPair
    override val isFavorite: Boolean get() = isPlayed
    override val tags: List<Any> get() = mediaFiles
    /**
     * These three setters forward to the progress, paused and stopped reports respectively.
     */
    override fun moveTo(first: Double, second: Double) = reportProgress(first, second)
    override fun setLocation(first: Double, second: Double) = reportPaused(first, second)
    override fun updateLocation(first: Double, second: Double) = reportStopped(first, second)

    override val id: String
        get() = embyEpisode.id

    override val title: String
        get() = embyEpisode.name

    /**
     * A missing index is reported as episode 1.
     */
    override val episodeNumber: Int
        get() = embyEpisode.indexNumber ?: 1

    override val progressPair: Pair<Double, Double>?
        get() {
            // The getter returns null unless user data, a position and a runtime all exist. For
            // example, 6e9 and 1.2e10 ticks give (600.0, 1200.0) seconds.
            val userData = embyEpisode.userData ?: return null
            val start = userData.playbackPositionTicks?.toDouble() ?: return null
            val end = embyEpisode.runTimeTicks?.toDouble() ?: return null
            return start / 1e7 to end / 1e7
        }

    override val overview: String?
        get() = embyEpisode.overview

    override val stillUrl: String?
        get() {
            // A blank id yields no image URL at all.
            if (embyEpisode.id.isBlank()) return null
            val client = createEmbyClient()
            // FEINIU URLs are resolved from the Primary image tag alone. Other servers use the
            // item's Primary image path, capped at 600x338 and tagged, with an empty tag when none
            // exists.
            if (client.serverType == MediaSourceType.FEINIU) {
                val tag = embyEpisode.imageTags?.get("Primary")
                return FeiniuApiHelper.resolveUrl(client.baseUrl, tag)
            }
            val t = client.resolveStreamUrl("/Items/${embyEpisode.id}/Images/Primary")
            return EmbyClient.appendQuery(
                t, mapOf("maxHeight" to "338", "maxWidth" to "600", "tag" to (embyEpisode.imageTags?.get("Primary") ?: ""))
            )
        }

    override val isPlayed: Boolean
        get() = embyEpisode.userData?.played == true

    override val canDownload: Boolean
        get() = embyEpisode.canDownload == true

    /**
     * This is a fraction rather than a percentage, so 42 becomes 0.42.
     */
    val playedPercentage: Double?
        get() = embyEpisode.userData?.playedPercentage?.let { it.toDouble() / 100.0 }

    override val progressSeconds: Double?
        get() = embyEpisode.userData?.playbackPositionTicks?.let { it / 1e7 }

    /**
     * Only the episode id, the position and the report type are handed over. The client is created
     * later through the factory reference.
     */
    override fun reportStopped(position: Double, duration: Double) {
        IntentFactory.launchInBackground("EmbyEpisodeWrapper", this::createEmbyClient, embyEpisode.id, position, PlaybackReportType.STOP)
    }

    override fun reportPaused(position: Double, duration: Double) {
        IntentFactory.launchInBackground("EmbyEpisodeWrapper", this::createEmbyClient, embyEpisode.id, position, PlaybackReportType.PAUSE)
    }

    override fun reportProgress(position: Double, duration: Double) {
        IntentFactory.launchInBackground("EmbyEpisodeWrapper", this::createEmbyClient, embyEpisode.id, position, PlaybackReportType.TIME_UPDATE)
    }

    /**
     * The getter returns a new single-element list on each access, wrapping the same episode and
     * connection data.
     */
    override val mediaFiles: List<PlayableMedia>
        get() = listOf(
            EmbyEpisodeMediaFileWrapper(embyEpisode, connectConfig, auth, mediaSourceType)
        )

    /**
     * 36,000,000,000 ticks divide to 3,600,000 ms, which is one hour.
     */
    override val durationMillis: Long?
        get() = embyEpisode.runTimeTicks?.div(10000)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        embyEpisode.writeToParcel(dest, flags)
        connectConfig.writeToParcel(dest, flags)
        // The 1/0 flag tells the parcel constructor whether an AuthenticateByName follows.
        if (auth != null) {
            dest.writeInt(1)
            auth.writeToParcel(dest, flags)
        } else {
            dest.writeInt(0)
        }
        // The enum is stored by name and restored with valueOf, so renaming a constant makes older
        // parcels unreadable.
        dest.writeString(mediaSourceType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Equality compares all four constructor fields, and hashCode combines the same fields so that
     * the two stay consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EmbyEpisodeWrapper) return false

        if (embyEpisode != other.embyEpisode) return false
        if (connectConfig != other.connectConfig) return false
        if (auth != other.auth) return false
        return mediaSourceType == other.mediaSourceType
    }

    override fun hashCode(): Int {
        var result = embyEpisode.hashCode()
        result = 31 * result + connectConfig.hashCode()
        result = 31 * result + (auth?.hashCode() ?: 0)
        result = 31 * result + mediaSourceType.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmbyEpisodeWrapper(embyEpisode=$embyEpisode, connectConfig=$connectConfig, auth=$auth, mediaSourceType=$mediaSourceType)"
    }

    /**
     * Parcelable requires the CREATOR companion, and here it simply delegates to the parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<EmbyEpisodeWrapper> {
        override fun createFromParcel(parcel: Parcel): EmbyEpisodeWrapper {
            return EmbyEpisodeWrapper(parcel)
        }

        override fun newArray(size: Int): Array<EmbyEpisodeWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
