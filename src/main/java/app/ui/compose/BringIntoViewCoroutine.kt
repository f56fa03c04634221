/*
 * Runs a suspend action and then scrolls the requester's target into view, but only while the
 * visible flag is true.
 */
package app.ui.compose

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState

internal class BringIntoViewCoroutine(private val action: suspend () -> Unit, private val requester: BringIntoViewRequester, private val visibleState: MutableState<Boolean>) {
    suspend fun run() {
        if (!visibleState.value) return
        action()
        requester.bringIntoView()
    }
}
