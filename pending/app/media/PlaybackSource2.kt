package app.media

import android.os.Parcelable
import app.data.model.DeliveryMode
import app.data.model.FailureReason

interface PlaybackSource : Parcelable {
    val title: String
    val path: String
    val size: Long?
    val delivery: ServerType
    val sourceId: String?
    /** Builds the playable resources from the URLs returned by fetchUrls(). */
    suspend fun fetchUrlsForRequest(request: ResourceSelection): PlayableResourcePlan {
        // Entries with a blank key or URL are dropped, and the rest sort by key as plain strings,
        // so "1080p" comes before "720p".
        val map = fetchUrls()
        // Every entry is treated as an original file.
        val defaultDelivery = DeliveryMode.ORIGINAL_FILE
        @Suppress("UNCHECKED_CAST")
        val entries = (map as Map<String, String>)
            .asSequence()
            .filter { it.key.isNotBlank() && it.value.isNotBlank() }
            .sortedWith(compareBy({ it.key }))
            .map { (resolution, url) ->
                PlayableFile(
                    resolution = resolution,
                    url = url,
                    format = StorageContainer.Original,
                    delivery = defaultDelivery
                )
            }
            .toList()
        // An empty or fully blank map gives an empty plan.
        return PlayableResourcePlan(entries)
    }
    /** Executes playback for the given request. Optional feature; returns null if unsupported. */
    suspend fun resolveWith(request: ResourceSelection, policy: PlaybackResourceOptions, action: FailureReason): Any?=null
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
