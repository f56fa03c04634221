/*
 * Each invoke returns a new mutable Boolean state starting at true, like the list screen's initial
 * descending flag.
 */
package app.library.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class BooleanStateFactory : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(true)
    }
}
