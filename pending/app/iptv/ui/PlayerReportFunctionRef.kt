/*
 * Wraps PlayerViewModel.refresh as a Kotlin no-argument function reference that carries the given
 * reference metadata.
 */
package app.iptv.ui

import com.melrelio.app.ui.player.PlayerViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * No-argument function reference bound to a [PlayerViewModel].
 */
class PlayerReportFunctionRef(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(
    arity,
    receiver,
    owner,
    name,
    signature,
    flags
), Function0<Unit> {
    /**
     * The receiver must be a PlayerViewModel, or this throws ClassCastException.
     */
    override fun invoke() {
        (this.receiver as PlayerViewModel).refresh()
    }
}
