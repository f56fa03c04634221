/*
 * Suspending effect that asks the requester to bring its element into view, only while the
 * expanded flag is true.
 */
package app.home

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.MutableState

/** Expand bring-into-view effect content. */
class ExpandEffect(
    private val requester: BringIntoViewRequester,
    private val expanded: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (expanded.value) requester.bringIntoView()
    }
}
