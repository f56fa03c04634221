/*
 * Creates a fresh Compose Boolean state, starting at false, on every call.
 */
package app.search

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal class FalseStateFactory : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(false)
}
