/*
 * Holds the suspended state of a loadLibraryItems call on owner; each resume stores the result,
 * flags label, and calls loadLibraryItems again with this object and a null source type.
 */
package app.home

import com.melrelio.app.data.model.MediaFolder
import app.emby.EmbyClient
import kotlin.coroutines.jvm.internal.ContinuationImpl

class ContinuationState(
    val owner: PanoramaRepository,
    continuation: ContinuationImpl,
) : ContinuationImpl(continuation) {
    var state: MediaFolder? = null

    var result: Any? = null

    var sourceRef: EmbyClient? = null

    var pendingResult: Any? = null

    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        pendingResult = result
        // Sets the sign bit and keeps the low bits, so a label of 1 becomes Int.MIN_VALUE or 1.
        label = (Int.MIN_VALUE or label)
        return owner.loadLibraryItems(
            sourceType = null, continuation = this
        )
    }
}
