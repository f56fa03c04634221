/*
 * Accepts only key-down presses of the up direction while condition holds; condition runs only
 * after both key checks pass, and key-up returns false.
 */
package app.home

import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type

class DirectionUpKeyFilter(val condition: () -> Boolean) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean =
        event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp && condition()
}
