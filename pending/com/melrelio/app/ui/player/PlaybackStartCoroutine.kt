/*
 * Starts playback on a PlayerActivity. It resets the per-item playback fields and then sends
 * control to one loader, chosen by which source argument is present.
 */
package com.melrelio.app.ui.player

import app.data.model.PlayableMedia
import app.data.model.Episode
import model.FileSource
import app.data.model.MediaItem
import model.PlaybackItem
import model.StreamOptions

class PlaybackStartCoroutine(
    private val clearFirst: Boolean,
    private val activity: PlayerActivity,
    private val source: PlayableMedia?,
    private val mediaKey: String,
    private val fileSource: FileSource?,
    private val session: MediaItem,
    private val item: PlaybackItem,
    private val info: Episode?,
    private val index: Int?,
    private val options: StreamOptions?,
) {
            suspend fun run() {
                // With clearFirst set, any pending decision is cancelled and the view model is
                // reset before the new item loads.
                if (clearFirst) {
                    activity.cancelDecision()
                    activity.viewModel.reset()
                }
                // Seek target, paused flag and speed are set to NaN or null on every path,
                // whichever loader runs next.
                activity.seekTarget = Double.NaN
                activity.paused = null
                activity.playbackSpeed = Float.NaN
                // source takes precedence over fileSource. The decision flow runs only when both
                // are null, and it gets the session, item, episode, index and options unchanged.
                if (source != null) {
                    activity.viewModel.loadPlayable(activity, source, mediaKey)
                } else if (fileSource != null) {
                    activity.viewModel.fetchUrlMap(activity, fileSource, mediaKey)
                } else {
                    activity.runDecisionFlow(session, item, info, index, options)
                }
            }
        }
