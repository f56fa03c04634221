/*
 * Wraps the dialog's submit step as a callback with no arguments. Invoking it passes the captured
 * error text, the callbacks and the shared URL, error and EditText states to
 * TVHomePlayURLDialog.submit.
 */
package app.home.screen

import android.widget.EditText
import androidx.compose.runtime.MutableState

class SubmitFunction(
    private val errorText: String,
    private val onDismiss: () -> Unit,
    private val onPlay: (String) -> Unit,
    private val urlState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val editTextState: MutableState<EditText?>,

    ) : () -> Unit {
    override fun invoke() {
        TVHomePlayURLDialog.submit(
            errorMessage = errorText,
            onDismiss = onDismiss,
            onPlay = onPlay,
            urlState = urlState,
            errorState = errorState,
            editTextState = editTextState
        )
    }
}
