/*
 * Confirms through the repository, then runs any pending callback once and clears it; if confirm
 * throws, the callback stays set.
 */
package app.ui.callbacks2

import androidx.compose.runtime.MutableState
import app.model.Repository

suspend fun `invokePendingCallback`(
    repository: Repository,
    pendingCallback: MutableState<(() -> Unit)?>
) {
    repository.confirm()
    pendingCallback.value?.invoke()
    pendingCallback.value = null
}
