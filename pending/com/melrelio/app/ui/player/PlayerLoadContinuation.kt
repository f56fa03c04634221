/*
 * Holds the saved locals of a suspended loadPlayable call on PlayerViewModel: context, media item,
 * ten untyped slots, the playable media, a position and a progress value, plus the resume result
 * and label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.melrelio.app.ui.player

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.data.model.MediaItem
import app.data.model.PlayableMedia

internal class PlayerLoadContinuation(
    private val viewModel: PlayerViewModel,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var context: Context? = null
    var media: MediaItem? = null
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null
    var fifth: Any? = null
    var sixth: Any? = null
    var seventh: Any? = null
    var eighth: Any? = null
    var playable: PlayableMedia? = null
    var ninth: Any? = null
    var tenth: Any? = null
    var position = 0L
    var progress = 0.0
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // The call re-enters with null, null and false for every real argument, so only the fields
        // stored here carry the call's progress.
        return viewModel.loadPlayable(null, null, null, null, null, null, null, false, null, this)
    }
}
