/*
 * Reports a paused playback position: Emby servers receive it in ticks, and other source types are
 * delegated to PlaybackApi in seconds.
 */
package app.data.model

import app.emby.EmbyClient
import com.melrelio.app.service.MediaSourceType
import kotlin.math.abs

/**
 * 上报暂停时的播放进度。
 * Emby 直接发送带暂停标记的进度请求；其余服务端类型交由 PlaybackApi 处理。
 */
internal suspend fun EmbyClient.reportPlaybackPaused(request: PlaybackProgressRequest, positionSeconds: Double) {
    if (sourceType == MediaSourceType.EMBY) {
        // 秒换算为 ticks（1 秒 = 10,000,000 ticks），非有限值或非正数按 0 处理。
        val positionTicks = if (abs(positionSeconds) <= Double.MAX_VALUE && positionSeconds > 0.0) {
            (positionSeconds * 10_000_000).toLong()
        } else {
            0L
        }
        // The response is closed at once through use, because its body is not needed; for example,
        // 12.5 seconds is sent as 125,000,000 ticks.
        sendPlaybackProgress(
            itemId = request.itemId,
            positionTicks = positionTicks,
            isPaused = true,
            playSessionId = request.playSessionId
        ).use { }
    } else {
        PlaybackApi.reportState(this, request.itemId, positionSeconds, PlaybackCommand.PAUSE)
    }
}
