/*
 * Builds the play-URL dialog in Compose and checks the address the user typed. showPlayUrlDialog
 * keeps the URL text, the error message, a focus flag and the hosted EditText in remembered state.
 * It hands those same state objects to UrlEditTextFactory, EditTextUpdater and SubmitFunction, so
 * the Android view and the Compose tree read and write one copy. On submit, the code either sets
 * the error and refocuses the field, or hides the keyboard, dismisses and passes the URL to
 * onPlay. normalizeUrl and isImageHost compare hosts against TmdbImageInterceptor's image host
 * set.
 */
package app.home.screen

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.R
import app.tmdb.TmdbImageInterceptor
import app.sources.UrlUtils
import java.util.Locale
import okhttp3.HttpUrl

// Play URL dialog composition and actions.
internal object TVHomePlayURLDialog {

    // Forces https on default-port image host URLs without credentials and drops the fragment.
    fun normalizeUrl(url: HttpUrl): HttpUrl {
        val rawUrl = if (isImageHost(url.host) &&
            !url.username.isNotEmpty() &&
            !url.password.isNotEmpty() &&
            url.port == (if (url.isHttps) 443 else 80)
        ) {
            url.newBuilder().scheme("https").port(443).fragment(null).build()
        } else {
            url
        }
        return rawUrl
    }

    fun isImageHost(host: String): Boolean {
        // Lowercasing with Locale.ROOT keeps the lookup independent of the device language, so
        // "Img.Example" is looked up as "img.example". Entries in imageHosts must therefore be
        // lowercase to match.
        return TmdbImageInterceptor.imageHosts.contains(host.lowercase(Locale.ROOT))
    }

    fun lowerCase(s: String?): String {
        // A null input gives an empty string instead of throwing, so callers always get a non-null
        // result.
        return s?.lowercase(Locale.ENGLISH) ?: ""
    }

    @Composable
    fun showPlayUrlDialog(
        onDismiss: () -> Unit,
        onPlay: (String) -> Unit
    ) {
        // These remembered states survive recomposition and are the only copy of the dialog's
        // data. UrlTextWatcher writes urlState and errorState, and submit reads urlState and sets
        // errorState.
        val urlState = remember { mutableStateOf("") }
        val errorState = remember { mutableStateOf<String?>(null) }
        val focusState = remember { mutableStateOf(false) }
        // Starts as null and is filled in by UrlEditTextFactory once the EditText is created.
        // While it is still null, hideKeyboard and the refocus step in submit do nothing.
        val editTextRef = remember { mutableStateOf<EditText?>(null) }
        val focusRequester = remember { FocusRequester() }
        val buttonFocusRequester = remember { FocusRequester() }
        val cyan = colorResource(id = R.color.tv_cyan_400)
        val slate = colorResource(id = R.color.tv_slate_900)
        val slate800 = colorResource(id = R.color.tv_slate_800)
        val textColor = colorResource(id = R.color.tv_text_primary)
        // Converted to ARGB ints because the hosted EditText takes Android color ints rather than
        // Compose Color values.
        val inputText = colorResource(id = R.color.tv_input_text).toArgb()
        val hintInput = colorResource(id = R.color.tv_input_hint).toArgb()
        // Resolved here because stringResource only works in a composable. It is then carried as
        // plain text into the submit path, which is not composable.
        val errorText = stringResource(id = R.string.play_url_error_generic)

        // Keyed on the EditText reference, so the effect runs again when the factory stores the
        // view and then moves focus into it. On the first pass the value is null and nothing
        // happens.
        LaunchedEffect(editTextRef.value) {
            editTextRef.value?.requestFocus()
        }

        // remember keeps one DismissCallback instance across recompositions. That instance holds
        // the first onDismiss and editTextRef it was given.
        Dialog(
            onDismissRequest = remember { DismissCallback(onDismiss, editTextRef) },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true
            )
        ) {
            // 0.9f makes the card take 90% of the width available inside the dialog.
            Card(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .wrapContentHeight(),
                shape = RoundedCornerShape(12),
                colors = CardDefaults.cardColors(
                    containerColor = slate
                )
            ) {
                Column(
                    modifier = Modifier.padding(24.dp)
                ) {
                    Text(
                        text = stringResource(id = R.string.play_url_title),
                        style = TvUiTypography.Label(color = textColor),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 12.dp)
                    )

                    // Background and border follow focusState, which is handed to the EditText's
                    // focus listener. When focused, the field shows full slate800 with a cyan
                    // border; when not, both the fill and the border are drawn at half alpha.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(35.dp)
                            .clip(RoundedCornerShape(8))
                            .background(
                                color = if (focusState.value) {
                                    slate800
                                } else {
                                    slate800.copy(alpha = 0.5f)
                                }

                            )
                            .border(
                                width = 2.dp,
                                color = if (focusState.value) {
                                    cyan
                                } else {
                                    textColor.copy(alpha = 0.5f)
                                },
                                shape = RoundedCornerShape(8)
                            )
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // AndroidView calls the factory when it creates the view, and calls the
                        // update block after that and whenever state it reads changes. The update
                        // block keeps the EditText text in line with urlState.
                        AndroidView(
                            factory = UrlEditTextFactory(
                                textColor = inputText,
                                hintColor = hintInput,
                                editTextState = editTextRef,
                                focusState = focusState,
                                urlState = urlState,
                                errorState = errorState,
                                errorText = errorText,
                                onDismiss = onDismiss,
                                onPlay = onPlay,
                                focusRequester = if (urlState.value.isBlank()) {
                                    focusRequester
                                } else {
                                    buttonFocusRequester
                                }
                            ),
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(focusRequester),
                            update = EditTextUpdater(
                                textColor = inputText,
                                hintColor = hintInput,
                                urlState = urlState
                            )
                        )
                    }

                    // The error line only appears while errorState is non-null. UrlTextWatcher
                    // clears it on the next edit that actually changes the text.
                    if (errorState.value != null) {
                        Text(
                            text = errorState.value.toString(),
                            style = TvUiTypography.Caption(
                                color = Color(0xFFEF4444)
                            ),
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            modifier = Modifier.padding(top = 8.dp)
                        )
                    }

                    Text(
                        text = stringResource(id = R.string.time_play_20),
                        style = TvUiTypography.Caption(
                            color = textColor.copy(alpha = 0.75f)
                        ),
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.padding(top = 8.dp, bottom = 16.dp)
                    )

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(
                            12.dp,
                            Alignment.End
                        ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Cancel uses the same kind of DismissCallback as the dialog's own dismiss
                        // request, built from the same onDismiss and editTextRef.
                        TVDialog(
                            text = stringResource(id = R.string.action_cancel),
                            onClick = DismissCallback(onDismiss, editTextRef),
                            containerColor = cyan,
                            focusedBorderColor = cyan,
                            modifier = Modifier.focusRequester(focusRequester)
                        )

                        // A new SubmitFunction is built on each recomposition. It only holds the
                        // shared state objects, so whichever instance runs reads the current
                        // urlState value.
                        TVDialog(
                            text = stringResource(id = R.string.action_submit),
                            onClick = SubmitFunction(
                                errorText = errorText,
                                onDismiss = onDismiss,
                                onPlay = onPlay,
                                urlState = urlState,
                                errorState = errorState,
                                editTextState = editTextRef
                            ),
                            containerColor = cyan,
                            focusedBorderColor = cyan,
                            modifier = Modifier.focusRequester(focusRequester = buttonFocusRequester)

                        )
                    }
                }
            }
        }
    }

    fun hideKeyboard(editTextRef: MutableState<EditText?>) {
        // Returns quietly if no EditText has been created yet. The safe cast also skips the call
        // when the input service is not an InputMethodManager.
        val view = editTextRef.value ?: return
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun submit(
        errorMessage: String,
        onDismiss: () -> Unit,
        onPlay: (String) -> Unit,
        urlState: MutableState<String>,
        errorState: MutableState<String?>,
        editTextState: MutableState<EditText?>,
    ) {

        // Leading and trailing spaces are removed first, so "  host/a.mp4 " is checked as
        // "host/a.mp4".
        val rawUrl = urlState.value?.trim().orEmpty()

        // Returns the URL to play, or null. Only the last branch adds a scheme, and
        // UrlUtils.isSupportedUrl has the final say in both branches that can accept the input.
        fun String.normalizeSupportedUri(): String? {
            return when {
                // Input contains an "://" sequence.
                this.contains("://") -> {
                    // Check if it's a supported URL.
                    if (UrlUtils.isSupportedUrl(this)) this else null
                }
                // Input matches the scheme pattern without "://": rejected.
                UrlUtils.schemePattern.matches(this) -> null
                // Any other input.
                else -> {
                    // Default to "https://" and check if it's a supported URL.
                    val normalized = "https://$this"
                    normalized.takeIf { UrlUtils.isSupportedUrl(it) }
                }
            }
        }

        // Empty input and input with inner whitespace are refused before any parsing. For example,
        // "a b.mp4" fails here because trimming leaves the space in the middle.
        val urlWithScheme = when {
            rawUrl.isEmpty() -> null
            rawUrl.any(Char::isWhitespace) -> null
            else -> {
                rawUrl.normalizeSupportedUri()
            }
        }

        // On failure the dialog stays open: the generic error is shown and focus goes back to the
        // field. urlState is kept, so the user can correct the text.
        if (urlWithScheme == null) {
            errorState.value = errorMessage
            editTextState.value?.requestFocus()
            return
        }
        hideKeyboard(editTextState)
        onDismiss()
        onPlay(urlWithScheme)
    }
}
