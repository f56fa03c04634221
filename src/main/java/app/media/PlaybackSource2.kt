package app.media

import android.os.Parcelable
import app.data.model.DeliveryMode
import app.data.model.FailureReason
import app.data.model.VideoResolution
import com.melrelio.app.service.PlaybackRequest

interface PlaybackSource : Parcelable {
    val title: String
    val path: String
    val size: Long?
    val delivery: ServerType
    val sourceId: String?
    /** Builds the playable resources from the URLs returned by fetchUrls(). */
    suspend fun fetchUrlsForRequest(request: ResourceSelection): PlayableResourcePlan {
        // Empty URL lists are dropped, and the rest sort by resolution index.
        val map = fetchUrls()
        // Every entry is treated as an original file.
        val defaultDelivery = DeliveryMode.ORIGINAL_FILE
        @Suppress("UNCHECKED_CAST")
        val entries = (map as Map<VideoResolution, List<PlaybackRequest>>)
            .asSequence()
            .filter { it.value.isNotEmpty() }
            .sortedBy { it.key.index }
            .map { (resolution, requests) ->
                ResourceVariant(
                    resolution = resolution,
                    requests = requests,
                    delivery = defaultDelivery
                )
            }
            .toList()
        // An empty map gives an empty plan.
        return PlayableResourcePlan(entries)
    }
    /** Executes playback for the given request. Optional feature; returns null if unsupported. */
    suspend fun resolveWith(request: ResourceSelection, policy: PlaybackResourceOptions, reason: FailureReason): Any?=null
    suspend fun fetchUrls(): Any // 动态解析直链或播放地址
    suspend fun fetchUrlsDefault(): PlayableResourcePlan = fetchUrlsForRequest(ResourceSelection.EMPTY)
    /**
     * The default ignores policy and uses only the selection.
     */
    suspend fun fetchUrlsFor(selection: ResourceSelection, policy: PlaybackResourceOptions): PlayableResourcePlan = fetchUrlsForRequest(selection)

    /** Original files by resolution, or the playable files when there are none. */
    suspend fun getUrlMap(): Any {
        val src = fetchUrlsForRequest(ResourceSelection.EMPTY)
        // Playable files are used only when there are no original files.
        return src.originalFilesByResolution().ifEmpty { src.playableFilesByResolution() }
    }
}
