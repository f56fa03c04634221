package app.media3;

import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusState;

/**
 * Mutable slot for one FocusRequester. Null means none is set. FocusRequesterDisposable clears it.
 */
public final class FocusRequesterHolder {
    public FocusRequester focusRequester;

    /** A card that enters while the slot is empty becomes the one focus goes to. */
    public void register(FocusRequester requester) {
        if (focusRequester == null) focusRequester = requester;
    }

    /** A card that leaves stops being the focus target. */
    public void unregister(FocusRequester requester) {
        if (focusRequester == requester) focusRequester = null;
    }

    /** The card that last gained focus is the one focus comes back to. */
    public void onFocusChanged(FocusState state, FocusRequester requester) {
        if (state.isFocused()) focusRequester = requester;
    }
}
