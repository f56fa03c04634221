/*
 * Scrolls the requester's element into view only if the active flag currently reads true.
 */
package app.media3

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState

suspend fun BringIntoViewEffect(bringIntoViewRequester: BringIntoViewRequester, active: MutableState<Boolean>) {
    if (active.value) {
        bringIntoViewRequester.bringIntoView()
    }
}
