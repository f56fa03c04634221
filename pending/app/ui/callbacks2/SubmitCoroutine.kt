/*
 * Submits through the repository, then runs onSuccess and posts a fixed success message; a
 * RequestException is shown through errorMessage instead.
 */
package app.ui.callbacks2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.model.Repository
import app.model.RequestException

suspend fun `submitCoroutine`(
    repository: Repository,
    onSuccess: () -> Unit,
    onMessage: (String) -> Unit,
    context: Context,
    errorMessage: MutableState<String?>
) {
    try {
        repository.submit()
        onSuccess()
        // Runs only after submit returns without throwing.
        onMessage(context.getString(2131887326))
    } catch (e: RequestException) {
        errorMessage.value = e.error.message(context)
    }
}
