package app.data.model

import app.media.ResourceSelection
import android.os.Parcelable
import app.media.ResourceVariant
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.PlaybackRequest

/**
 * 可播放媒体接口
 * 统一不同媒体源的播放接口
 */
interface PlayableMedia : Parcelable {

    /**
     * By default the request is ignored. Empty URLs are dropped and the rest are ordered by
     * resolution index, all delivered as the original file.
     */
    suspend fun resolveUrls(request: ResourceSelection): PlayableResourcePlan {
        val urls = fetchUrls()
        val defaultDelivery = DeliveryMode.ORIGINAL_FILE
        return PlayableResourcePlan(urls.asSequence()
            .filter { it.value.isNotEmpty() }
            .sortedBy { it.key.index }
            .map { (profile, url) ->
                ResourceVariant(
                    resolution = profile,
                    requests = url,
                    delivery = defaultDelivery,
                )
            }
            .toList())
    }

    suspend fun resolveDefaultUrls(): PlayableResourcePlan = resolveUrls(ResourceSelection.DEFAULT)

    /**
     * The options are ignored unless an implementation overrides this.
     */
    suspend fun resolveUrls(
        request: ResourceSelection,
        options: PlaybackResourceOptions,
    ): PlayableResourcePlan = resolveUrls(request)

    suspend fun getMetadata(
        request: ResourceSelection,
        options: PlaybackResourceOptions,
        reason: FailureReason,
    ): PlayableResourcePlan? = null

    // 优先返回解析出的地址表，为空时返回备用地址
    suspend fun getUrlMap(): Map<VideoResolution, List<PlaybackRequest>> {
        val plan = resolveUrls(ResourceSelection.DEFAULT)
        val urlMap = plan.originalFilesByResolution()
        return if (urlMap.isEmpty()) plan.nonEmptyFilesByResolution() else urlMap
    }

    suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>>

    /** The file's display name (not a link). */
    val url: String?

    /** The title the player shows; the display name unless an implementation has a better one. */
    val title: String? get() = url

    /** Where the file lives on its source (full path, host or channel). */
    val host: String?

    val size2: Long?

    val delivery: MediaSourceType

    /** The id the resolvers are given for this file. */
    val path: String?
}
