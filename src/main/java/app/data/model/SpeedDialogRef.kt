/*
 * Packages one of two no-argument calls as a function value, selected by a kind code that each
 * secondary constructor fixes.
 */
package app.data.model

import com.melrelio.app.ui.player.PlayerActivity

// Bound function reference: kind 0 creates the client, otherwise opens the speed selection dialog.
class SpeedDialogRef(private val kind: Int, private val receiver: Any) : () -> Any {
    constructor(receiver: EmbyMediaWrapper) : this(0, receiver)
    constructor(receiver: PlayerActivity) : this(1, receiver)
    override fun invoke(): Any = when (kind) {
        // Kind must match the receiver's type; the secondary constructors ensure this, while a
        // mismatched primary-constructor call fails the cast.
        0 -> (receiver as EmbyMediaWrapper).createClient()
        else -> {
            val activity = receiver as PlayerActivity
            activity.showSpeedSelectionDialog()
        }
    }
}
