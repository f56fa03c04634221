/*
 * Maps arrow keys to paging: left and right call onSwipe with -1 or +1 on key down and are
 * consumed on both down and up, up is consumed only on key down when canGoUp returns true, and any
 * other key passes through.
 */
package app.home

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

internal class KeyNavigationHandler(
    private val canGoUp: () -> Boolean,
    private val onSwipe: (Int) -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        val key = event.key
        val type = event.type
        return when {
            key == Key.DirectionLeft -> {
                if (type == KeyEventType.KeyDown) {
                    onSwipe(-1)
                }
                true
            }

            key == Key.DirectionRight -> {
                if (type == KeyEventType.KeyDown) {
                    onSwipe(1)
                }
                true
            }

            key == Key.DirectionUp -> {
                // Short-circuiting means canGoUp is not called for key-up events.
                type == KeyEventType.KeyDown && canGoUp()
            }

            else -> false
        }
    }
}
