/*
 * Wraps one of two zero-argument actions as a Kotlin function reference, picked by kind and
 * applied to the stored receiver.
 */
package app.emby

import com.melrelio.app.ui.player.PlayerActivity
import kotlin.jvm.internal.FunctionReferenceImpl

class PlayerBackAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function0<Any?> {
    /**
     * Kind 0 casts the receiver to EmbyMediaWrapper; any other value expects a PlayerActivity.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> (this.receiver as EmbyMediaWrapper).embyClient
        else -> {
            (this.receiver as PlayerActivity).finish()
            Unit
        }
    }
}
