/*
 * Builds the single-line Android EditText that serves as the search box inside a Compose
 * AndroidView, styled from app resources. Creating it publishes the view through editTextState,
 * fills it from the query state, and attaches a text watcher and an editor-action listener that
 * share that same query state with the activity.
 */
package app.search

import android.content.Context
import android.widget.EditText
import androidx.compose.runtime.MutableState
import com.melrelio.app.R
import com.melrelio.app.ui.home.search.SearchActivity

class SearchFieldFactory(
    val editTextState: MutableState<EditText?>,
    val query: MutableState<String>,
    val activity: SearchActivity,
) : (Context) -> EditText {

    override fun invoke(context: Context): EditText {
        return EditText(context).apply {
            // Set before the listeners are attached, so anything holding editTextState can reach
            // the field as soon as the factory has run.
            editTextState.value = this
            setSingleLine(true)
            setHint(activity.getString(R.string.search_title))
            setTextSize(17.0f)
            setTextColor(context.getColorStateList(R.color.color_field_text))
            setHintTextColor(context.getColorStateList(R.color.color_field_hint))
            setBackgroundResource(R.drawable.bg_search_field)
            setPadding(20, 8, 20, 8)
            // 3 = EditorInfo.IME_ACTION_SEARCH
            setImeOptions(3)
            setText(query.value)
            addTextChangedListener(SearchTextWatcher(query, activity))
            setOnEditorActionListener(SearchEditorActionListener(query, editTextState, activity))
        }
    }
}
