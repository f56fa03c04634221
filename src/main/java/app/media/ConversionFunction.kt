/*
 * Applies one of three conversions chosen by kind: byte to hex text, player state with controls
 * hidden, or cloud account to an account label.
 */
package app.media

import com.melrelio.app.ui.player.PlayerState
import app.search.CloudSearchAccount

class ConversionFunction : Function1<Any, Any> {

    private val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    override fun invoke(input: Any): Any {
        when (kind) {
            0 -> {
                val b = input as Byte
                // Masking with 0xff keeps negative bytes in 0..255, so -1 formats as ff.
                return "%02x".format(b.toInt() and 0xff)
            }
            1 -> {
                val state = input as PlayerState
                return state.copy(isControlsVisible = false)
            }
            else -> {
                val cloud = input as CloudSearchAccount
                return "account:" + cloud.source.id
            }
        }
    }
}
