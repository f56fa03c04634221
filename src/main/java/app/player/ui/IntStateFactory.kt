/*
 * Supplies a new MutableState<Int> starting at 0 on each call.
 */
package app.player.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class IntStateFactory : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> = mutableStateOf(0)
}
