/*
 * Wraps an Emby item, its connection config, optional login result and source type as a
 * BaseMediaFile that can also travel in a Parcel. Name, size and path come from the item and its
 * first media source. Playback plans and download URLs each build a fresh EmbyClient from the
 * stored config and auth, then hand it to shared builder functions. The parcel layout is item,
 * config, auth presence flag plus auth, then source type name, and the constructor reads it back
 * in that same order.
 */
package com.melrelio.app.service.emby

import app.emby.AuthenticateByName
import app.emby.EmbyConnectConfig
import android.os.Parcelable
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlayableResourcePlan
import com.melrelio.app.service.PlayableResourceSelection
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution

data class EmbyMediaFileWrapper(
    private val embyItem: EmbyItem,
    private val connectConfig: EmbyConnectConfig,
    private val auth: AuthenticateByName?,
    private val mediaSourceType: MediaSourceType
) : BaseMediaFile, Parcelable {

    /**
     * Mirrors writeToParcel field by field; an int of 0 means no auth was written, and valueOf
     * throws if the stored name matches no MediaSourceType constant.
     */
    constructor(parcel: android.os.Parcel) : this(
        EmbyItem.CREATOR.createFromParcel(parcel),
        EmbyConnectConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else AuthenticateByName.CREATOR.createFromParcel(parcel),
        MediaSourceType.valueOf(parcel.readString()!!)
    )

    override val fileName: String get() = embyItem.name.orEmpty()
    /**
     * Only the first media source is consulted: with no sources, size is null and path falls back
     * to an empty string.
     */
    override val fileSize: Long? get() = embyItem.mediaSources?.firstOrNull()?.size
    override val filePath: String get() = embyItem.mediaSources?.firstOrNull()?.path.orEmpty()
    override val playFileId: String get() = embyItem.id
    override suspend fun getPlaybackResourcePlan(selection: PlayableResourceSelection): PlayableResourcePlan {
        return buildEmbyPlaybackResourcePlan(createEmbyClient(), embyItem.id, selection, "EmbyMediaFileWrapper")
    }

    override val sourceType: MediaSourceType get() = mediaSourceType

    override suspend fun getDownloadUrl(): Map<VideoResolution, List<PlaybackRequest>> =
        buildEmbyDownloadUrlMap(createEmbyClient(), embyItem.id, "EmbyMediaFileWrapper")

    /**
     * A new client is built on every call, with the scheme defaulting to "http" when the config
     * has none.
     */
    private fun createEmbyClient(): EmbyClient {
        return EmbyClient(
            mediaSourceType,
            connectConfig.scheme ?: "http",
            connectConfig.host,
            connectConfig.port
        ).apply {
            // Inside apply, plain this is the client, so the wrapper's fields need the qualified
            // this to avoid assigning the client's properties to themselves.
            this.connectConfig = this@EmbyMediaFileWrapper.connectConfig
            this.auth = this@EmbyMediaFileWrapper.auth
        }
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        embyItem.writeToParcel(parcel, flags)
        connectConfig.writeToParcel(parcel, flags)
        // An int presence flag precedes auth so the reader knows whether to decode it.
        if (auth == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            auth.writeToParcel(parcel, flags)
        }
        // The enum is stored by name rather than ordinal, so reordering constants keeps the layout
        // readable.
        parcel.writeString(mediaSourceType.name)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmbyMediaFileWrapper> {
            override fun createFromParcel(parcel: android.os.Parcel): EmbyMediaFileWrapper =
                EmbyMediaFileWrapper(parcel)

            override fun newArray(size: Int): Array<EmbyMediaFileWrapper?> = arrayOfNulls(size)
        }
    }
}
