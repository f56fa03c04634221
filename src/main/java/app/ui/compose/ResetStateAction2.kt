/*
 * The action is declared suspend but never suspends; each call only writes into the shared state.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

/** Resets the state to 0. */
class ResetStateAction2(private val state: MutableState<Int>) {
    suspend operator fun invoke() {
        state.value = 0
    }
}
