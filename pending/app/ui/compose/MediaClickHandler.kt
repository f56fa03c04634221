/*
 * Runs one of three callbacks chosen by kind. Kind 0 selects index 0 on an IndexSelector only when
 * passed true. Kind 1 cancels a ReceiveChannel with a failure cause. Every other kind handles a
 * click on a playback record from a MediaViewHolder. Plex and Emby episodes that carry a series
 * reference are loaded in a coroutine on the main dispatcher before they open, while every other
 * record goes straight to the runner's onMediaClick.
 */
package app.ui.compose

import app.emby.EmbyMediaWrapper
import app.media.PlaybackRecord
import app.media3.LoadEmbyMediaLambda
import app.media3.LoadMediaLambda
import app.media3.MediaViewHolder
import app.plex.PlexMediaWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.cancellation.CancellationException

class MediaClickHandler(
    val kind: Int,
    val target: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                if (p1 as Boolean) {
                    (target as IndexSelector).select(0)
                }
                return Unit
            }
            1 -> {
                // Cancels the consumed channel with the failure, wrapped as a cancellation.
                val cause = p1 as Throwable?
                (target as ReceiveChannel<*>).cancel(cause?.let { it as? CancellationException ?: CancellationException("Channel was consumed, consumer had failed", it) })
                return Unit
            }
            else -> {
                val media = p1 as PlaybackRecord
                val holder = target as MediaViewHolder
                val runner = holder.runner
                // Episodes are resolved asynchronously before opening
                if (media is PlexMediaWrapper) {
                    val metadata = media.metadata
                    // Lowercasing lets "Episode" and "episode" both match.
                    val type = metadata.type().lowercase()
                    // A Plex episode also needs a series key and a Plex server already set on the
                    // runner; a movie, or an episode without a seriesKey, opens directly.
                    if (type == "episode" && metadata.seriesKey() != null && runner.plexServer != null) {
                        // The new scope is not tied to the holder or a lifecycle, so the launched
                        // load keeps running after the view goes away.
                        CoroutineScope(Dispatchers.Main).launch(
                            block = LoadMediaLambda(holder.runner, media.server, media, metadata)
                        )
                    } else {
                        runner.onMediaClick(media)
                    }
                } else if (media is EmbyMediaWrapper) {
                    val item = media.item
                    val seriesId = item.seriesId()
                    // The runner's Emby server wins, and the media's own server is used only when
                    // the runner has none.
                    val server = runner.embyServer ?: media.getServer()
                    // A null or blank series id sends even an episode straight to onMediaClick.
                    if (item.type().equals("episode", ignoreCase = true) && !seriesId.isNullOrBlank()) {
                        CoroutineScope(Dispatchers.Main).launch(
                            block = LoadEmbyMediaLambda(holder.runner, server, media, seriesId)
                        )
                    } else {
                        runner.onMediaClick(media)
                    }
                } else {
                    runner.onMediaClick(media)
                }
                return Unit
            }
        }
    }
}
