package com.melrelio.app.data.model

import com.melrelio.app.service.PlayableResourceDelivery
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlayableResourceMediaInfo
import com.melrelio.app.service.PlayableResourceVariant
import com.melrelio.app.service.PlaybackRequest
import com.melrelio.app.service.VideoResolution
import com.melrelio.app.service.aliyun.AliyunVideoPlayInfo
import java.util.Locale

fun AliyunVideoPlayInfo.toPlayableResourceVariants(): List<PlayableResourceVariant> {
    // The index counts every finished subtitle, including ones later skipped for a blank URL, so
    // only the first finished entry can be the default candidate, and only if it has a URL.
    // Duplicate URLs keep the first occurrence.
    val externalSubtitles = buildList {
        listOf(
            liveTranscodingSubtitleTaskList,
            quickVideoSubtitleList,
            offlineVideoTranscodingSubtitleList
        ).flatten()
            .filter { it.status?.lowercase(Locale.US) == "finished" }
            .forEachIndexed { index, subtitle ->
                val url = subtitle.url?.takeIf { it.isNotBlank() } ?: return@forEachIndexed
                // A blank language becomes null, so the name falls back to a one-based label.
                val languageCode = subtitle.language?.trim()?.takeIf { it.isNotEmpty() }
                add(
                    PlayableResourceExternalSubtitle(
                        sourceId = "aliyun-subtitle-$index-${languageCode ?: "unknown"}",
                        name = languageCode?.uppercase(Locale.getDefault()) ?: "字幕${index + 1}",
                        languageCode = languageCode,
                        request = PlaybackRequest(url),
                        isDefaultCandidate = index == 0
                    )
                )
            }
    }.distinctBy { it.request.url }
    val mediaInfo = meta?.let {
        PlayableResourceMediaInfo(
            width = it.width,
            height = it.height,
            durationSec = it.duration
        )
    }

    // Every variant shares the same subtitles and media info. When resolution and URL repeat, the
    // earlier list wins: live transcoding, then quick video, then offline.
    return listOf(
        liveTranscodingTaskList,
        quickVideoList,
        offlineVideoTranscodingList
    ).flatten()
        .filter { it.status?.lowercase(Locale.US) == "finished" }
        .mapNotNull { task ->
            val url = task.url?.takeIf { it.isNotBlank() }
                ?: task.previewUrl?.takeIf { it.isNotBlank() }
                ?: return@mapNotNull null
            // Tasks whose template maps to no resolution are dropped.
            val resolution = VideoResolution.fromTemplateId(
                templateId = task.templateId,
                width = task.templateWidth,
                height = task.templateHeight,
                name = task.templateName
            ) ?: return@mapNotNull null

            PlayableResourceVariant(
                resolution = resolution,
                requests = listOf(PlaybackRequest(url)),
                deliveryHint = PlayableResourceDelivery.PROVIDER_STREAM,
                externalSubtitles = externalSubtitles,
                mediaInfo = mediaInfo
            )
        }
        .distinctBy { it.resolution to it.firstRequest?.url }
}
