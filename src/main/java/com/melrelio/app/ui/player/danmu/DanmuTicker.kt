/*
 * Runs once per display frame to animate danmu. While danmu is enabled and the view has a size, it
 * advances the view's current time and drops expired comments. It then asks the view to show due
 * comments and places every active comment and the sliding notice. It reposts itself with
 * postOnAnimation while enabled, so turning danmu off ends the loop after that frame.
 */
package com.melrelio.app.ui.player.danmu

import android.os.SystemClock
import androidx.core.view.ViewCompat
import kotlin.math.max

internal class DanmuTicker(private val danmuView: DanmuView) : Runnable {
  override fun run() {
    if (danmuView.danmuEnabled && danmuView.width > 0 && danmuView.height > 0) {
      var currentTime = danmuView.getCurrentTime()
      if (danmuView.playing) {
        // While playing, time is never allowed to move backwards, so scrolling comments do not
        // jump back on a lagging clock reading.
        currentTime = max(currentTime, danmuView.currentTime)
      }
      danmuView.currentTime = currentTime
      val iterator = danmuView.activeViews.entries.iterator()
      while (iterator.hasNext()) {
        val entry = iterator.next()
        val activeItem = entry.value
        // Removal goes through the iterator so the map can be changed while it is walked.
        if (activeItem.endTime < currentTime) {
          danmuView.removeView(activeItem.view)
          iterator.remove()
        }
      }
      danmuView.showDanmu(currentTime)
      val measureLineHeight = danmuView.getLaneHeight()
      for (activeItem in danmuView.activeViews.values) {
        val view = activeItem.view
        val itemWidth = activeItem.width
        val laneIndex = activeItem.laneIndex
        val width = danmuView.width.toFloat()
        val mode = activeItem.comment.mode
        when (mode) {
          DanmuMode.SCROLL -> {
            // Progress is the time since the comment's start divided by scrollDuration, clamped to
            // 0..1. For example, with width 1000, an item 200 wide and half the duration elapsed,
            // x = 1000 - 1200 * 0.5 = 400, and at 1.0 the item is fully past the left edge.
            view.setX(width - (width + itemWidth.toFloat()) * ((currentTime - activeItem.comment.time) / danmuView.scrollDuration).coerceIn(
              0.0,
              1.0
            ).toFloat())
            view.setY((danmuView.getTopMargin() + laneIndex * measureLineHeight).toFloat())
          }
          DanmuMode.BOTTOM -> {
            view.setX((danmuView.width - itemWidth) / 2.0f)
            view.setY((danmuView.getBottomY() + laneIndex * measureLineHeight).toFloat())
          }
          DanmuMode.TOP -> {
            view.setX((danmuView.width - itemWidth) / 2.0f)
            view.setY((danmuView.getTopMargin() + laneIndex * measureLineHeight).toFloat())
          }
        }
      }
      // The notice slides right to left the same way, timed by uptime and held at toastY.
      danmuView.toastView?.let { noticeView ->
        val uptimeMillis = SystemClock.uptimeMillis()
        if (uptimeMillis >= danmuView.toastEndMillis) {
          danmuView.clearToast()
          return@let
        }
        val viewWidth = danmuView.width.toFloat()
        val travelDistance = viewWidth + noticeView.width.toFloat()
        val progress =
          ((uptimeMillis - danmuView.toastStartMillis).toFloat() / danmuView.toastDurationMillis.toFloat()).coerceIn(
            0.0f,
            1.0f
          )
        noticeView.setX(viewWidth - progress * travelDistance)
        noticeView.setY(danmuView.toastY().toFloat())
      }
    }
    // The size check above does not stop the loop, so a zero-sized view keeps polling every frame.
    if (danmuView.danmuEnabled) {
      ViewCompat.postOnAnimation(danmuView, this)
    }
  }
}
