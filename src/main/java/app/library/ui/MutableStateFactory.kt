/*
 * Produces a fresh Compose state holding a nullable Int that starts as null.
 */
package app.library.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class MutableStateFactory : () -> MutableState<Int?> {
    override fun invoke(): MutableState<Int?> = mutableStateOf(null)
}
