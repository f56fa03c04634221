/*
 * Suspending action that clears the shared Compose state by setting it to null.
 */
package app.mediasource.ui

import androidx.compose.runtime.MutableState

internal class ClearStateAction(private val state: MutableState<Any?>) {
    suspend operator fun invoke() { state.value = null }
}
