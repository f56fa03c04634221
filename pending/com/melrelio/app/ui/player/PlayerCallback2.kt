/*
 * Works as a two-argument callback whose behavior is chosen by kind. Kind 0 stores the episode in
 * the player activity's intent and sets the controls' title from the item and the episode. Any
 * other kind passes the second argument to the drag observer as an offset.
 */
package com.melrelio.app.ui.player

import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.ui.geometry.Offset
import app.data.model.Episode
import app.data.model.MediaItem

private class PlayerCallback2(private val kind: Int, private val target: Any?) : (Any?, Any?) -> Unit {
    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val item = first as MediaItem
                val episode = second as Episode
                val host = target as PlayerActivity
                host.intent.putExtra("extra_episode", episode)
                // A null title becomes empty, so an item titled "Show" with an untitled episode
                // gives "Show · ".
                val title = "${item.title ?: ""} · ${episode.title ?: ""}"
                host.controlsView.setTitle(title)
            }
            else -> (target as TextDragObserver).onDrag(second as Offset)
        }
    }
}
