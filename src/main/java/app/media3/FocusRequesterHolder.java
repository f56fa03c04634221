package app.media3;

import androidx.compose.ui.focus.FocusRequester;

/**
 * Mutable slot for one FocusRequester. Null means none is set. FocusRequesterDisposable clears it.
 */
public final class FocusRequesterHolder {
    public FocusRequester focusRequester;
}
