/*
 * Holds the saved locals of a suspended createPlaybackRequest call on PlayerViewModel: context,
 * media, three untyped slots, the request, a start time and a speed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import android.content.Context
import com.melrelio.app.service.PlaybackRequest
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class PlaybackRequestContinuation(
    private val viewModel: PlayerViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var context: Context? = null
    var media: FormatUtils.MediaItem? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var request: PlaybackRequest? = null
    var startTime = 0L
    var speed = 0f
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Or-ing in the sign bit keeps the lower bits of label intact. The re-entry then passes
        // null arguments, so only this frame's fields carry the call's state.
        label = label or Int.MIN_VALUE
        return viewModel.createPlaybackRequest(null, null, null, this)
    }
}
