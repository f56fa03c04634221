/*
 * Wraps an Emby item together with its connection config, optional login session and source type,
 * so it can act as playable media and be passed through a Parcel. The resolution methods build a
 * fresh client through createClient. Each then hands the item id and a fixed log tag to a
 * different IntentFactory call: download requests, the playback URL map, a plan for a selection,
 * or a retry plan after a failure. writeToParcel writes the item, the config, a flagged session
 * and the type name, and CREATOR reads them back in that same order.
 */
package app.emby

import android.os.Parcel
import android.os.Parcelable
import app.data.model.FailureReason
import app.media.ResourceSelection
import com.melrelio.app.service.MediaSourceType
import app.data.model.PlayableMedia
import app.data.model.PlayableResourcePlan
import app.data.model.PlaybackResourceOptions
import app.data.model.VideoResolution
import com.melrelio.app.service.PlaybackRequest

data class EmbyMediaFileWrapper(val embyItem: EmbyItem, val connectConfig: EmbyConnectConfig, val auth: AuthenticateByName?, val mediaSourceType: MediaSourceType) : PlayableMedia, Parcelable {

    /**
     * url maps to the item name and path to the item id. host and size2 come from the first media
     * source and are null when there is none.
     */
    override val url: String? get() = embyItem.name
    override val path: String get() = embyItem.id
    override val host: String? get() = embyItem.mediaSources?.firstOrNull()?.path
    override val size2: Long? get() = embyItem.mediaSources?.firstOrNull()?.size
    override val delivery: MediaSourceType get() = mediaSourceType

    /**
     * The scheme falls back to "http" when the config has none. The config and session are copied
     * onto the client after it is built, so each request made through it carries this wrapper's
     * session.
     */
    fun createClient(): EmbyClient {
        return EmbyClient(mediaSourceType, connectConfig.scheme ?: "http", connectConfig.host, connectConfig.port).apply { this.connectConfig = this@EmbyMediaFileWrapper.connectConfig; session = this@EmbyMediaFileWrapper.auth }
    }

    override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> = IntentFactory.resolveDownloadRequests(createClient(), embyItem.id, "EmbyMediaFileWrapper")

    override suspend fun getUrlMap(): Map<VideoResolution, List<PlaybackRequest>> = IntentFactory.resolvePlaybackRequests(createClient(), embyItem.id, "EmbyMediaFileWrapper")

    /**
     * Uses the default selection with preserveCurrentSelection set to false. It passes no options
     * argument, unlike resolveUrls, which passes PlaybackResourceOptions.DEFAULT explicitly.
     */
    override suspend fun resolveDefaultUrls(): PlayableResourcePlan = IntentFactory.resolvePlaybackPlan(
        client = createClient(),
        itemId = embyItem.id,
        selection = ResourceSelection.DEFAULT,
        logTag = "EmbyMediaFileWrapper",
        preserveCurrentSelection = false
    )

    /**
     * Same as resolveUrls with options, using the default options.
     */
    override suspend fun resolveUrls(request: ResourceSelection): PlayableResourcePlan =
        resolveUrls(request, PlaybackResourceOptions.DEFAULT)

    override suspend fun resolveUrls(
        request: ResourceSelection,
        options: PlaybackResourceOptions
    ): PlayableResourcePlan = IntentFactory.resolvePlaybackPlan(
        client = createClient(),
        itemId = embyItem.id,
        selection = request,
        logTag = "EmbyMediaFileWrapper",
        options = options
    )

    /**
     * This delegates to retryResolution, passing the failure reason as the retry action. The plan
     * it returns may be null.
     */
    override suspend fun getMetadata(
        request: ResourceSelection,
        options: PlaybackResourceOptions,
        reason: FailureReason
    ): PlayableResourcePlan? = IntentFactory.retryResolution(
        client = createClient(),
        itemId = embyItem.id,
        selection = request,
        options = options,
        retryAction = reason,
        logTag = "EmbyMediaFileWrapper"
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        embyItem.writeToParcel(dest, flags)
        connectConfig.writeToParcel(dest, flags)
        // Writes a presence flag of 1 followed by the session, or only a 0 when there is no
        // session. CREATOR reads this flag before deciding whether to read an AuthenticateByName,
        // so the two sides must stay in step.
        auth?.let { dest.writeInt(1); it.writeToParcel(dest, flags) } ?: dest.writeInt(0)
        // The source type is stored by its enum name. On reading, valueOf throws
        // IllegalArgumentException for a name that matches no constant, and the !! throws if a
        // null was read.
        dest.writeString(mediaSourceType.name)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<EmbyMediaFileWrapper> = object : Parcelable.Creator<EmbyMediaFileWrapper> {
            // Reads the values in exactly the order writeToParcel wrote them. The nested creators
            // each consume their own segment of the parcel.
            override fun createFromParcel(parcel: Parcel): EmbyMediaFileWrapper = EmbyMediaFileWrapper(
                embyItem = EmbyItem.CREATOR.createFromParcel(parcel),
                connectConfig = EmbyConnectConfig.CREATOR.createFromParcel(parcel),
                auth = if (parcel.readInt() == 1) AuthenticateByName.CREATOR.createFromParcel(parcel) else null,
                mediaSourceType = MediaSourceType.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int): Array<EmbyMediaFileWrapper?> = arrayOfNulls(size)
        }
    }
}
