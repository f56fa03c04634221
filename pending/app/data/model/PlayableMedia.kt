package app.data.model

import app.media.ResourceSelection
import android.os.Parcelable
import app.emby.EmbyConnectConfig
import app.media.ResourceVariant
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
    suspend fun resolveUrlsFor(request: ResourceSelection): PlayableResourcePlan {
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

    suspend fun resolveDefaultUrls(): PlayableResourcePlan = resolveUrlsFor(ResourceSelection.DEFAULT)

    /**
     * The options are ignored unless an implementation overrides this.
     */
    suspend fun resolveUrls(
        request: ResourceSelection,
        options: PlaybackResourceOptions,
    ): PlayableResourcePlan = resolveUrlsFor(request)

    suspend fun getMetadata(
        request: ResourceSelection,
        options: PlaybackResourceOptions,
        reason: FailureReason,
    ): PlayableResourcePlan? = null

    // 优先返回解析出的地址表，为空时返回备用地址
    suspend fun resolveUrlMap(): Any {
        val plan = resolveUrlsFor(ResourceSelection.DEFAULT)
        val urlMap = plan.originalFilesByResolution()
        // This returns one of two shapes, so callers must check the runtime type.
        return if (urlMap.isEmpty()) plan.nonEmptyFilesByResolution() else urlMap
    }

    suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>>

    val mediaId: String

    val size: Long?

    val connectConfig: EmbyConnectConfig

    val title: String

    val path: String
}
