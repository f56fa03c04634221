/*
 * Holds the media and options of a suspended planPlayback call for a PlaybackPlanner. On resume it
 * stores the result and marks label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.data.model.MediaItem

internal class PlayerSuspendContinuation(
    private val owner: PlaybackPlanner,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var media: MediaItem? = null
    var options: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // planPlayback is called on the PlaybackPlanner type with owner passed explicitly, not
        // through an instance.
        return PlaybackPlanner.planPlayback(owner, null, null, this)
    }
}
