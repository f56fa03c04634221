/*
 * Turns a VideoPlayInfo's finished transcoding outputs into playable resource variants. It maps
 * exceptions to an ErrorType, and that one result drives both the user-facing message and how many
 * times the doubling back-off loop retries. It also has Material shape and elevation helpers.
 * Adapter-list helpers swap failed empty sections for cached data or collapse them into one
 * placeholder.
 */
@file:JvmName("PlaybackUtils")

package app.browse.model

import app.aliyun2.VideoPlayInfo
import app.analytics.getLocalizedString
import app.data.model.DeliveryMode
import app.data.model.ContinueWatchingContent
import app.data.model.FailedSectionsContent
import app.data.model.HostUnreachableException
import app.data.model.LoginException
import app.media.ResourceVariant
import app.media.PlayableResourceMediaInfo
import app.data.model.resolveFromLabel
import app.data.model.SectionWithMedia
import app.mediaserver.ui.ErrorType
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlaybackRequest
import android.view.View
import android.view.ViewParent
import androidx.core.view.ViewCompat
import java.io.IOException
import java.io.InterruptedIOException
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

fun VideoPlayInfo.buildPlayableResources(): List<ResourceVariant> {
    // Merges the three subtitle lists and keeps only entries whose status is "finished", in any
    // case. Entries with a blank URL are dropped. The index comes from before that drop, so if the
    // first entry has no URL, no subtitle is marked default. Duplicate URLs keep the first
    // occurrence.
    val subtitles = listOfNotNull(
        liveTranscodingSubtitleTaskList,
        quickVideoSubtitleList,
        offlineVideoTranscodingSubtitleList
    ).flatten()
        .filter { it.status?.lowercase(Locale.US) == "finished" }
        .mapIndexed { index, subtitle ->
            PlayableResourceExternalSubtitle(
                "aliyun-subtitle-$index-${subtitle.language?.trim()?.takeIf { it.isNotEmpty() } ?: "unknown"}",
                subtitle.language?.trim()?.takeIf { it.isNotEmpty() }?.uppercase(Locale.getDefault())
                    ?: "字幕${index + 1}",
                subtitle.language?.trim()?.takeIf { it.isNotEmpty() },
                PlaybackRequest(url = subtitle.url?.takeIf { it.isNotBlank() } ?: return@mapIndexed null),
                index == 0
            )
        }
        .filterNotNull()
        .distinctBy { it.request.url }
    // Null when meta is absent; otherwise this one instance is shared by every variant.
    val mediaInfo = meta?.let { info ->
        PlayableResourceMediaInfo(
            width = info.width,
            height = info.height,
            durationSeconds = info.duration
        )
    }
    // Streams come in live, quick and offline order. The URL falls back to previewUrl, and a
    // stream with neither is skipped. Later duplicates of the same resolution and first URL are
    // discarded.
    return listOfNotNull(
        liveTranscodingTaskList,
        quickVideoList,
        offlineVideoTranscodingList
    ).flatten()
        .filter { it.status?.lowercase(Locale.US) == "finished" }
        .mapNotNull { stream ->
            val url = stream.url?.takeIf { it.isNotBlank() } ?: stream.previewUrl?.takeIf { it.isNotBlank() }
                ?: return@mapNotNull null
            // A label that resolveFromLabel cannot map drops the stream entirely.
            val mapped = resolveFromLabel(
                label = stream.templateId,
                width = stream.templateWidth,
                height = stream.templateHeight,
                fallbackName = stream.templateName
            ) ?: return@mapNotNull null
            ResourceVariant(
                resolution = mapped,
                requests = listOf(PlaybackRequest(url = url)),
                delivery = DeliveryMode.PROVIDER_STREAM,
                externalSubtitles = subtitles,
                mediaInfo = mediaInfo
            )
        }
        .distinctBy { it.resolution to it.firstPlayableRequest()?.url }
}
/**
 * Branch order matters: InterruptedIOException and SSLException are IOException subclasses, so
 * they must precede the IOException case. Otherwise, for example, a SocketTimeoutException would
 * be reported as OFFLINE instead of TIMEOUT.
 */
fun classifyError(exception: Throwable): ErrorType {
    return when (exception) {
        is LoginException -> when (exception.code) {
            401, 403 -> ErrorType.AUTH
            // For example, a LoginException with code 503 or 429 counts as SERVER, while 404 falls
            // to OTHER.
            408, 429, in 500..599 -> ErrorType.SERVER
            else -> ErrorType.OTHER
        }
        is HostUnreachableException -> ErrorType.UNREACHABLE
        is InterruptedIOException -> ErrorType.TIMEOUT
        is javax.net.ssl.SSLException -> ErrorType.OTHER  // SSL异常归类为其他错误
        is IOException -> ErrorType.OFFLINE
        else -> {
            // Inspect the cause chain so wrapped exceptions
            // are properly classified instead of falling through to OTHER.
            val cause = exception.cause
            // Recurses into the cause, so a RuntimeException wrapping an IOException classifies as
            // OFFLINE. The identity check stops a self-referencing cause from recursing forever.
            if (cause != null && cause !== exception) classifyError(cause) else ErrorType.OTHER
        }
    }
}

/**
 * 根据异常类型返回对应的错误消息
 */
fun getErrorMessage(exception: Exception): String {
    // The text comes from the messageRes of the classified ErrorType, so it always matches what
    // the retry logic sees.
    return getLocalizedString(classifyError(exception).messageRes)
}

/**
 * Retry a suspending [block] with exponential back-off driven by [classifyError].
 *
 * Each failed attempt is classified; if the error type allows more attempts,
 * we wait the current delay (starting at [initialDelayMs], doubled after each wait)
 * before the next attempt. [CancellationException] is never retried.
 */
suspend fun <T> retryWithBackoff(
    initialDelayMs: Long,
    block: suspend () -> T
): T {
    // attempt counts every call, including the first. With maxAttempts 3 and initialDelayMs 500,
    // the sequence is: fail, wait 500, fail, wait 1000, fail, then rethrow.
    var attempt = 1
    var delayMs = initialDelayMs
    while (true) {
        try {
            return block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            val errorType = classifyError(e)
            // A maxAttempts of 1 or less means the first failure is rethrown immediately.
            // Throwables that are not Exception are never caught here.
            if (attempt >= errorType.maxAttempts) throw e
            delay(delayMs)
            attempt++
            delayMs *= 2  // Exponential backoff
        }
    }
}

// ==================== 工具函数 ====================

fun createCornerTreatment(cornerFamily: Int): CornerTreatment {
    // Any unrecognised family value falls back to a rounded corner.
    return when (cornerFamily) {
        CornerFamily.CUT -> CutCornerTreatment()
        CornerFamily.ROUNDED -> RoundedCornerTreatment()
        else -> RoundedCornerTreatment()
    }
}

/**
 * 累加view所有父级视图的elevation，并设置为drawable的父级绝对高度
 *
 * 仅在drawable启用了elevation overlay时生效
 *
 * @param view 目标视图
 * @param drawable 需要设置父级绝对高度的drawable
 */
fun setParentAbsoluteElevation(view: View, drawable: MaterialShapeDrawable) {
    // Sums the elevation of every ancestor that is a View, stopping at the first non-View parent
    // such as the view root.
    if (drawable.isElevationOverlayEnabled) {
        var parentAbsoluteElevation = 0f
        var parent: ViewParent? = view.parent
        while (parent is View) {
            parentAbsoluteElevation += ViewCompat.getElevation(parent)
            parent = parent.parent
        }
        drawable.setParentAbsoluteElevation(parentAbsoluteElevation)
    }
}

/**
 * Returns false when there are no sections at all. True requires every section to have failed with
 * no media, and continue-watching to be absent or empty.
 */
fun hasOnlyEmptySections(list: ArrayList<Any>): Boolean {
    val sections = list.filterIsInstance<SectionWithMedia>()
    val continueWatching = list.filterIsInstance<ContinueWatchingContent>().firstOrNull()
    return if (sections.isEmpty()) {
        false
    } else {
        sections.all { it.hasError() && it.latestMedia.isEmpty() } && continueWatching?.media.isNullOrEmpty()
    }
}

fun mergeSection(section: SectionWithMedia, cacheSection: SectionWithMedia?): SectionWithMedia {
    // Cached media is shown only when the fresh load failed and the cache has items. The cached
    // copy takes the fresh section object.
    return if (section.hasError() && cacheSection != null && cacheSection.latestMedia.isNotEmpty()) {
        cacheSection.copy(section = section.section)
    } else {
        section
    }
}

/**
 * Merge failed sections in the adapter list.
 * If 2+ SectionWithMedia with hasError && empty latestMedia exist, replace them with a single FailedSectionsContent.
 * Returns a new list with all other entries in order, and the merged placeholder inserted at the position of the first failed section.
 */
fun mergeEmptySections(list: List<Any>): List<Any> {
    // Failed empty sections are indices collected in ascending order.
    val emptyIndices = list.indices.filter { i ->
        val e = list[i]
        e is SectionWithMedia && e.hasError() && e.latestMedia.isEmpty()
    }
    // With fewer than two failures, an unchanged copy is returned and no placeholder is made.
    if (emptyIndices.size < 2) return list.toList()
    val sections = emptyIndices.map { list[it] as SectionWithMedia }
    // The placeholder carries the first failed section's error, or an empty string when that error
    // is null.
    val merged = FailedSectionsContent(
        sections = sections.map { it.section },
        error = sections.first().error ?: "",
    )
    // Inserting at the first failed index works because every element before it is kept. For
    // example, [A, F1, B, F2] becomes [A, placeholder, B].
    return list
        .filterIndexed { i, _ -> i !in emptyIndices }
        .toMutableList()
        .also { it.add(emptyIndices.first(), merged) }
}
