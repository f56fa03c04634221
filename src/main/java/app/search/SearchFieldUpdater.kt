/*
 * Keeps the EditText in step with query on each AndroidView update, rewriting only on a mismatch
 * and then moving the cursor to the end.
 */
package app.search

import android.widget.EditText
import androidx.compose.runtime.MutableState

class SearchFieldUpdater(
    val query: MutableState<String>,
) : (EditText) -> Unit {

    override fun invoke(editText: EditText) {
        if (editText.text.toString() != query.value) {
            editText.setText(query.value)
            editText.setSelection(query.value.length)
        }
    }
}
