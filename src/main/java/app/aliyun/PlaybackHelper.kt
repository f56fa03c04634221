/*
 * Turns a provider's play info into playable variants and starts the player screen with a media
 * record and optional episode context. It also splits a map into fixed-size batches for a caller's
 * block. buildPlayableSources first gathers finished subtitle tracks into one shared list. It then
 * attaches that list, plus optional size and duration info, to every finished transcode that has a
 * usable URL and a resolvable resolution. The object keeps no state between calls.
 */
package app.aliyun

import android.content.Context
import android.content.Intent
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import app.aliyun2.VideoPlayInfo
import app.media.CountedRecord
import app.data.model.DeliveryMode
import app.media.LocationRecord
import app.media.PlaybackRecord
import app.media.PlayableResourceMediaInfo
import app.media.ResourceVariant
import app.media.VideoResolution
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.ui.player.PlayerActivity
import java.util.HashMap
import java.util.Locale

object PlaybackHelper {

    /**
     * Null source lists are dropped before flattening. Status is compared case-insensitively, so
     * "FINISHED" and "Finished" both pass.
     */
    fun buildPlayableSources(q: VideoPlayInfo): List<ResourceVariant> {
        val liveSubtitles = listOfNotNull(
            q.liveTranscodingSubtitleTaskList,
            q.quickVideoSubtitleList,
            q.offlineVideoTranscodingSubtitleList
        )
            .flatten()
            .filter { it.status?.lowercase(Locale.US) == "finished" }
        // Both this index and mapIndexedNotNull count every finished track, including those
        // without a URL. So the default flag lands on the first track with a non-blank URL, and no
        // track is default when the result is -1. Skipped tracks still use up numbers: a third
        // finished track gets index 2 in its id and the number 3 in its fallback title.
        val defaultIndex = liveSubtitles.indexOfFirst { !it.url.isNullOrBlank() }
        val list: List<PlayableResourceExternalSubtitle> = liveSubtitles.mapIndexedNotNull { index, it ->
            it.url?.takeIf { url -> url.isNotBlank() }?.let { url ->
                val language = it.language?.trim().takeUnless { value -> value.isNullOrEmpty() }
                PlayableResourceExternalSubtitle(
                    id = "aliyun-subtitle-$index-${language ?: "unknown"}",
                    title = language?.uppercase(Locale.getDefault()) ?: "${index + 1}字幕",
                    language = language,
                    request = PlaybackRequest(url),
                    isDefault = index == defaultIndex,
                )
            }
        }
        // Keeps the first entry for each URL; the default is the first entry with a URL, so it stays.
        val externalSubtitles = list.distinctBy { it.request.url }
        // Built once and shared by every variant. It is null when meta is absent.
        val mediaInfo = q.meta?.let {
            PlayableResourceMediaInfo(
                width = it.width,
                height = it.height,
                durationSeconds = it.duration
            )
        }

        // Lists are merged in this order, which decides which duplicate survives the distinctBy
        // below.
        return listOfNotNull(
            // 合并所有转码源
            q.liveTranscodingTaskList,
            q.quickVideoList,
            q.offlineVideoTranscodingList
        )
            .flatten()
            .asSequence()
            .filter { it.status?.lowercase(Locale.US) == "finished" }
            .mapNotNull { trans ->
                val url = trans.url?.takeIf { it.isNotBlank() }
                    ?: trans.previewUrl?.takeIf { it.isNotBlank() }
                    ?: return@mapNotNull null

                // Transcodes whose template cannot be resolved to a resolution are skipped.
                app.data.model.resolveFromLabel(
                    label = trans.templateId,
                    width = trans.templateWidth,
                    height = trans.templateHeight,
                    fallbackName = trans.templateName
                )?.let { resolution ->
                    ResourceVariant(
                        resolution = resolution,
                        requests = listOf(PlaybackRequest(url)),
                        delivery = DeliveryMode.PROVIDER_STREAM,
                        externalSubtitles = externalSubtitles,
                        mediaInfo = mediaInfo,
                    )
                }
            }
            .distinctBy { it.resolution to it.firstPlayableRequest()?.url }
            .toList()
    }

    /**
     * Only non-null arguments are added as extras. The episode list is copied into an ArrayList
     * because putParcelableArrayListExtra takes that type.
     */
    fun launchPlayer(
        context: Context,
        media: PlaybackRecord,
        season: CountedRecord? = null,
        episode: LocationRecord? = null,
        episodeList: List<LocationRecord>? = null,
        selectedFileIndex: Int? = null,
        preferredResolution: VideoResolution? = null,
    ) {
        val intent = Intent(context, PlayerActivity::class.java).apply {
            putExtra("extra_media", media)
            season?.let { putExtra("extra_season", it) }
            episode?.let { putExtra("extra_episode", it) }
            episodeList?.let { putParcelableArrayListExtra("extra_episode_list", ArrayList(it)) }
            selectedFileIndex?.let { putExtra("extra_selected_file_index", it) }
            preferredResolution?.let { putExtra("extra_preferred_resolution", it) }
        }
        context.startActivity(intent)
    }

    /**
     * Copies refMap entries, null values included, into one reusable map. It calls fetchBlock each
     * time 999 entries have been gathered and once more for any remainder. For example, 2100 keys
     * give calls with 999, 999 and 102 entries, while an empty map gives no call. The same map
     * instance is cleared after each call, so fetchBlock must finish using it before returning.
     */
    inline fun <reified K: Any, reified V: Any> recursiveFetchHashMap(
        refMap: HashMap<K, V?>,
        fetchBlock: (HashMap<K, V?>) -> Unit,
    ) {
        val sqliteVariableLimit = 999
        val tempMap = HashMap<K, V?>(sqliteVariableLimit)
        var count = 0
        for (key in refMap.keys) {
            tempMap[key] = refMap[key]
            count++
            if(count == sqliteVariableLimit) {
                fetchBlock(tempMap)
                tempMap.clear()
                count = 0
            }
        }

        //remaining
        if(count > 0) {
            fetchBlock(tempMap)
        }
    }

    fun Modifier.rotate() = this.graphicsLayer(rotationZ = 0f)


}
