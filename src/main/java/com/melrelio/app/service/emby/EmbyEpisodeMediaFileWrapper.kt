/*
 * Wraps an Emby episode, its connection settings, an optional login result and a source type as a
 * playable, parcelable media file. Name, path and size come from the episode's first media source.
 * Each download-URL or playback-plan request builds a fresh EmbyClient and passes it, with the
 * episode id, to shared Emby helpers. Parceling writes the episode, the config, the auth presence
 * int and then the source type name, and CREATOR reads them back in that same order.
 */
package com.melrelio.app.service.emby

import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import android.os.Parcel
import android.os.Parcelable
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlayableResourcePlan
import com.melrelio.app.service.PlayableResourceSelection
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution

data class EmbyEpisodeMediaFileWrapper(
    private val embyEpisode: EmbyEpisode,
    private val connectConfig: EmbyConnectConfig,
    private val auth: AuthenticateByName?,
    private val mediaSourceType: MediaSourceType
) : BaseMediaFile {

    override val fileName: String get() = embyEpisode.name
    /**
     * Empty when the episode has no media sources or the first one has no path.
     */
    override val filePath: String get() = embyEpisode.mediaSources?.firstOrNull()?.path.orEmpty()

    private fun createEmbyClient(): EmbyClient {
        // Scheme falls back to "http" when the config gives none; config and auth are set after
        // construction so the client's requests carry them.
        val client = EmbyClient(
            mediaSourceType,
            connectConfig.scheme ?: "http",
            connectConfig.host,
            connectConfig.port
        )
        client.connectConfig = connectConfig
        client.auth = auth
        return client
    }

    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> {
        return buildEmbyDownloadUrlMap(createEmbyClient(), embyEpisode.id, "EmbyEpisodeMediaFileWrapper")
    }

    override val sourceType: MediaSourceType get() = mediaSourceType

    override val playFileId: String get() = embyEpisode.id

    override suspend fun getPlaybackResourcePlan(selection: PlayableResourceSelection): PlayableResourcePlan {
        return buildEmbyPlaybackResourcePlan(
            createEmbyClient(),
            embyEpisode.id,
            selection,
            "EmbyEpisodeMediaFileWrapper"
        )
    }

    /**
     * Null when there is no media source or it reports no size.
     */
    override val fileSize: Long? get() = embyEpisode.mediaSources?.firstOrNull()?.size

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        embyEpisode.writeToParcel(parcel, flags)
        connectConfig.writeToParcel(parcel, flags)
        // Presence flag for the optional auth
        if (auth == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            auth.writeToParcel(parcel, flags)
        }
        // Stored by enum name, so createFromParcel's valueOf throws if the name no longer matches
        // a constant.
        parcel.writeString(mediaSourceType.name)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EmbyEpisodeMediaFileWrapper> {
        /**
         * Reads must mirror writeToParcel's order exactly, or every later field is read from the
         * wrong offset.
         */
        override fun createFromParcel(parcel: Parcel): EmbyEpisodeMediaFileWrapper =
            EmbyEpisodeMediaFileWrapper(
                EmbyEpisode.CREATOR.createFromParcel(parcel),
                EmbyConnectConfig.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else AuthenticateByName.CREATOR.createFromParcel(parcel),
                MediaSourceType.valueOf(parcel.readString()!!)
            )

        override fun newArray(size: Int): Array<EmbyEpisodeMediaFileWrapper?> = arrayOfNulls(size)
    }
}
