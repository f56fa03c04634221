/*
 * Clears both loading and pending flags when the item list is empty; otherwise leaves them
 * unchanged.
 */
package app.search

import androidx.compose.runtime.MutableState

suspend fun emptyStateReset(items: List<FlaggedIndex>, loading: MutableState<Boolean>, pending: MutableState<Boolean>) {
    if (items.isEmpty()) {
        loading.value = false
        pending.value = false
    }
}
