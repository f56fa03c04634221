/*
 * Creates the single-line EditText hosted in the play-URL dialog and connects it to the dialog's
 * shared Compose state. The view is stored in editTextState as soon as it is built. This lets the
 * dialog's LaunchedEffect focus it, and lets submit and hideKeyboard reach it. Text, focus,
 * editor-action and key events each go to their own listener object, and those listeners share the
 * same state holders.
 */
package app.home.screen

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.util.TypedValue
import android.view.Gravity
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

class UrlEditTextFactory(
    private val textColor: Int,
    private val hintColor: Int,
    private val editTextState: MutableState<EditText?>,
    private val focusState: MutableState<Boolean>,
    private val urlState: MutableState<String>,
    private val errorState: MutableState<String?>,
    private val errorText: String,
    private val onDismiss: () -> Unit,
    private val onPlay: (String) -> Unit,
    private val focusRequester: FocusRequester
) : (Context) -> EditText {
    override fun invoke(context: Context): EditText {
        return EditText(context).apply {
            editTextState.value = this
            // A null background and zero padding leave the visual styling to the surrounding
            // Compose Box, which draws the fill and the border.
            background = null
            setPadding(0, 0, 0, 0)
            gravity = Gravity.CENTER_VERTICAL
            isSingleLine = true
            hint = "https://example.com/video.mp4"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
            // Sets a URI input type and the GO action key. IME_FLAG_NO_EXTRACT_UI stops the
            // keyboard from opening its full-screen extract editor.
            inputType = InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_URI
            imeOptions =
                EditorInfo.IME_ACTION_GO or EditorInfo.IME_FLAG_NO_EXTRACT_UI

            setTextColor(textColor)
            setHintTextColor(hintColor)
            onFocusChangeListener = FocusStateListener(focusState)
            addTextChangedListener(
                UrlTextWatcher(
                    urlState = urlState,
                    errorState = errorState
                )
            )
            // Given the same inputs as the Submit button's SubmitFunction, including the shared
            // url, error and EditText states.
            setOnEditorActionListener(
                EditorActionListener(
                    errorText = errorText,
                    onDismiss = onDismiss,
                    onPlay = onPlay,
                    urlState = urlState,
                    errorState = errorState,
                    editTextState = editTextState
                )
            )
            setOnKeyListener(
                KeyListener(
                    editText = this,
                    focusRequester = focusRequester
                )
            )
        }
    }

}
