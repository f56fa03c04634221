package app.mediasource.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope

/**
 * The suspend CoroutineScope block matches the shape LaunchedEffect expects.
 */
fun requestFocusEffect(focusRequester: FocusRequester): suspend CoroutineScope.() -> Unit = {
    // Any failure to request focus is ignored.
    runCatching { focusRequester.requestFocus() }
}
