/*
 * In the danmu case, it dedups and sorts the comments. It reloads the overlay only when the list
 * fingerprint changes, then shows or clears a status toast when the status revision changes. In
 * the layout case, it publishes the chosen mode and persists its name.
 */
package com.melrelio.app.ui.player

import app.home.pane.HomeParams
import com.melrelio.app.ui.home.rec.HomeFragment
import com.melrelio.app.ui.player.danmu.CommentDedupKey
import com.melrelio.app.ui.player.danmu.DanmuComment
import com.melrelio.app.ui.player.danmu.DanmuUiState

/**
 * Kind 0 applies a DanmuUiState to a PlayerActivity, and any other kind applies a HomeParams layout
 * to a HomeFragment.
 */
class DanmuOrLayoutHandler(private val kind: Int, private val target: Any?) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        when (kind) {
            0 -> {
                val danmuState = state as DanmuUiState
                val activity = target as PlayerActivity
                activity.controlsView.setDanmuEnabled(danmuState.isEnabled)
                val overlay = activity.danmuOverlayView
                var newComments: List<DanmuComment> = danmuState.comments
                // Dedup is skipped for zero or one comment, since nothing can repeat.
                if (newComments.size > 1) {
                    // Keep one comment per mode, time bucket and trimmed text
                    val seen = LinkedHashSet<CommentDedupKey>()
                    newComments = newComments
                        .sortedWith(compareBy<DanmuComment> { it.time }.thenBy { it.id })
                        .filter {
                            // The bucket is the time divided by dedupWindow, truncated: with a
                            // window of 5, times 12 and 14 share bucket 2, while 15 falls in
                            // bucket 3. Because the sort runs first, the earliest comment of a
                            // group (lowest id on ties) is the one kept.
                            seen.add(CommentDedupKey(it.mode, (it.time / overlay.dedupWindow).toInt(), it.text.trim()))
                        }
                }
                // This sort also orders lists of size one or zero, which skip the dedup step.
                val sortedComments = newComments.sortedWith(compareBy<DanmuComment> { it.time }.thenBy { it.id })
                // Fingerprint of the list, so an unchanged list is not reloaded
                var commentsHash = 1
                for (comment in sortedComments) {
                    // The fingerprint uses only id and time and depends on order. A comment whose
                    // text alone changes leaves the fingerprint, and so the overlay, unchanged.
                    commentsHash = commentsHash * 31 + comment.id.hashCode() + comment.time.hashCode()
                }
                if (commentsHash != overlay.commentsHash) {
                    overlay.commentsHash = commentsHash
                    overlay.danmuList = sortedComments
                    // The toast is cleared only when comments exist; an empty list leaves any
                    // toast in place.
                    if (sortedComments.isNotEmpty()) {
                        overlay.clearToast()
                    }
                    overlay.rebuildLanes()
                }
                val statusOverlay = activity.danmuOverlayView
                val currentVersion = statusOverlay.statusVersion
                val statusMessage = danmuState.statusMessage
                val statusVersion = danmuState.statusRevision
                // The toast is decided only when the revision moves, so repeated states with the
                // same revision never flash it again.
                if (statusVersion != currentVersion) {
                    statusOverlay.statusVersion = statusVersion
                    if (statusOverlay.danmuList.isEmpty() && !statusMessage.isNullOrBlank()) {
                        statusOverlay.showToast(statusMessage)
                    } else {
                        statusOverlay.clearToast()
                    }
                }
                // The overlay stays enabled while a status message exists, even if danmu is turned
                // off, so the toast can show.
                activity.danmuOverlayView.danmuEnabled = danmuState.isEnabled || !statusMessage.isNullOrBlank()
            }
            else -> {
                val mode = state as HomeParams
                val fragment = target as HomeFragment
                fragment.layoutMode.value = mode
                // The enum name is stored under server_layout, so renaming a constant breaks
                // reading back saved values.
                fragment.panePreferences.edit().putString("server_layout", mode.name).apply()
            }
        }
    }
}
