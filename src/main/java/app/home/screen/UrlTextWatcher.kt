/*
 * Copies each real edit from the EditText into urlState and clears errorState, so a shown error
 * disappears once the text changes. A setText from EditTextUpdater already matches urlState, so it
 * leaves both states untouched.
 */
package app.home.screen

import android.text.Editable
import android.text.TextWatcher
import androidx.compose.runtime.MutableState

class UrlTextWatcher(
    private val urlState: MutableState<String>,
    private val errorState: MutableState<String?>,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as empty text.
        val text = s?.toString().orEmpty()
        if (text != urlState.value) {
            urlState.value = text
            errorState.value = null
        }
    }
}
