package app.playback

import com.melrelio.app.ui.player.PlayerState

/**
 * Kind 0 formats a Byte as hex, and any other kind hides controls on a PlayerState.
 */
class FormatOrResetFunction(
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(input: Any?): Any? {
        return when (kind) {

            // 🔐 Byte → hex formatter
            0 -> {
                // Negative bytes still print as two digits, so -1 gives ff.
                val b = input as Byte
                "%02x".format(b)
            }

            // 🎬 Player UI state with the controls hidden
            else -> {
                val state = input as PlayerState

                state.copy(
                    isControlsVisible = false
                )
            }
        }
    }
}
