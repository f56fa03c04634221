/*
 * Adapts an Emby episode record to the app's episode interface and reports playback state back to
 * the server. It derives the poster URL, duration, progress and watched state from the episode's
 * fields. Each URL or report builds a fresh client from the stored connection config and optional
 * auth. Progress, pause and stop reports run fire-and-forget on GlobalScope, and their exceptions
 * are logged rather than thrown. The Parcelable form writes the episode, the config, an auth
 * presence flag with the auth, then the source type name, and the creator reads them back in that
 * same order.
 */
package com.melrelio.app.service.emby

import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

data class EmbyEpisodeWrapper(
    val embyEpisode: EmbyEpisode,
    private val connectConfig: EmbyConnectConfig,
    private val auth: AuthenticateByName?,
    private val mediaSourceType: MediaSourceType
) : BaseEpisode, Parcelable {

    /**
     * Builds a new client on every call, so nothing is cached between requests; the scheme
     * defaults to http when the config has none, and the config and auth are attached so requests
     * can carry them.
     */
    private fun createEmbyClient(): EmbyClient {
        return EmbyClient(
            type = mediaSourceType,
            scheme = connectConfig.scheme ?: "http",
            host = connectConfig.host,
            port = connectConfig.port
        ).apply {
            this.connectConfig = this@EmbyEpisodeWrapper.connectConfig
            this.auth = this@EmbyEpisodeWrapper.auth
        }
    }

    override val episodeId: String get() = embyEpisode.id
    override val episodeTitle: String? get() = embyEpisode.name
    /**
     * A missing index number is reported as episode 1 rather than null.
     */
    override val episodeNumber: Int get() = embyEpisode.indexNumber ?: 1
    override val episodeOverview: String? get() = embyEpisode.overview

    override val episodePosterUrl: String?
        get() {
            // Episode-specific primary image, then fall back to the series primary image tag.
            val episodeTag = embyEpisode.imageTags?.get("Primary")
            val seriesTag = embyEpisode.seriesPrimaryImageTag
            val seriesId = embyEpisode.seriesId
            // Each tag is paired with the id of the item it belongs to.
            val (itemId, tag) = when {
                episodeTag != null -> embyEpisode.id to episodeTag
                // The series fallback needs both the tag and the series id; if either is missing
                // and there is no episode tag, the getter returns null instead of a URL.
                seriesTag != null && seriesId != null -> seriesId to seriesTag
                else -> return null
            }
            return createEmbyClient().apiUrl("/Items/$itemId/Images/Primary?tag=$tag")
        }

    // Run time ticks to milliseconds.
    override val episodeDuration: Long?
        get() {
            val ticks = embyEpisode.runTimeTicks ?: return null
            // At 10,000 ticks per millisecond, 36,000,000,000 ticks becomes 3,600,000 ms; integer
            // division drops any sub-millisecond remainder.
            return ticks / 10_000
        }

    // Playback position and run time, both in seconds.
    override val episodeProgress: Pair<Double, Double>?
        get() {
            val pos = embyEpisode.userData?.playbackPositionTicks ?: return null
            val total = embyEpisode.runTimeTicks ?: return null
            // At 10,000,000 ticks per second, a position of 18,000,000,000 ticks becomes 1800.0;
            // the result is null if either the position or the run time is missing.
            return Pair(pos / 10_000_000.0, total / 10_000_000.0)
        }

    /**
     * A missing userData or a null played flag counts as not watched.
     */
    override val isWatched: Boolean get() = embyEpisode.userData?.played == true
    override fun canDownload(): Boolean = embyEpisode.canDownload == true
    override fun playableFiles(): List<BaseMediaFile> = listOf(
        EmbyEpisodeMediaFileWrapper(embyEpisode, connectConfig, auth, mediaSourceType)
    )

    override val progress: Double? get() {
        val user = embyEpisode.userData ?: return null
        val pct = user.playedPercentage ?: return null
        // Scales a 0–100 percentage to a fraction, so 45 becomes 0.45; the result is null when
        // userData or the percentage is absent.
        return pct.toDouble() / 100.0
    }

    override fun setProgress(current: Double, total: Double) {
        // Each report is its own coroutine, not tied to any lifecycle, so the caller is not
        // blocked and successive reports may finish in any order.
        GlobalScope.launch {
            try {
                // Seconds are converted back to ticks, so 12.5 s becomes 125,000,000; false
                // reports the episode as not paused.
                createEmbyClient().reportPlaybackProgress(embyEpisode.id, (current * 10_000_000).toLong(), false)
            } catch (e: Exception) {
                SentryLogcatAdapter.e("EmbyEpisodeWrapper", "Failed to report progress", e)
            }
        }
    }

    override fun setPlayPaused(current: Double, total: Double) {
        GlobalScope.launch {
            try {
                // Same conversion as the progress report, with the paused flag set to true.
                createEmbyClient().reportPlaybackProgress(embyEpisode.id, (current * 10_000_000).toLong(), true)
            } catch (e: Exception) {
                SentryLogcatAdapter.e("EmbyEpisodeWrapper", "Failed to report paused state", e)
            }
        }
    }

    override fun setPlayStopped(current: Double, total: Double) {
        GlobalScope.launch {
            try {
                // The stop report sends only the final position in ticks.
                createEmbyClient().reportPlaybackStopped(embyEpisode.id, (current * 10_000_000).toLong())
            } catch (e: Exception) {
                SentryLogcatAdapter.e("EmbyEpisodeWrapper", "Failed to report stopped state", e)
            }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The write order must match createFromParcel; an int of 0 or 1 marks whether auth data
     * follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        embyEpisode.writeToParcel(dest, flags)
        connectConfig.writeToParcel(dest, flags)
        if (auth == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            auth.writeToParcel(dest, flags)
        }
        // The enum name is stored so that valueOf can restore it; the creator's readString()!!
        // throws if the string is absent.
        dest.writeString(mediaSourceType.name)
    }

    companion object CREATOR : Parcelable.Creator<EmbyEpisodeWrapper> {
        override fun createFromParcel(parcel: Parcel): EmbyEpisodeWrapper {
            return EmbyEpisodeWrapper(
                EmbyEpisode.CREATOR.createFromParcel(parcel),
                EmbyConnectConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AuthenticateByName.CREATOR.createFromParcel(parcel),
                MediaSourceType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<EmbyEpisodeWrapper>(size)
    }
}
