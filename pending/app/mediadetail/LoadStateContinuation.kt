/*
 * Holds the locals of ArtworkItem.load while that call is suspended, so the load can pick up where
 * it stopped. On resumption, invokeSuspend saves the outcome and calls load again with this
 * object. Step and the other vars carry progress between those calls. The suppression lets the
 * class extend ContinuationImpl, which the standard library does not expose as public API.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mediadetail

import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyMediaWrapper
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class LoadStateContinuation(
    private val owner: ArtworkItem,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var value: Any? = null
    var scope: Any? = null
    var source: CancelDragReference? = null
    var metadata: EmbyMediaWrapper? = null
    var library: EmbyEpisodeWrapper? = null
    var title: String? = null
    var key: String? = null
    var path: String? = null
    var step: Int = 0
    var continuationResult: Result<Any?>? = null
    var labelBits: Int = 0

    // Stores the resumed value, flags the state as resumed and re-enters the suspending load.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        continuationResult = result
        labelBits = labelBits or Int.MIN_VALUE
        return owner.load(null, null, null, this)
    }
}
