/*
 * A callback whose behaviour depends on kind. Kind 0 sets the held state to null; any other kind
 * sets it to the localized library no-folders message, fetched through FeedbackUtils on each call.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import app.res.FeedbackUtils;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearOrHintAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public ClearOrHintAction(int i, MutableState mutableState) {
        this.kind = i;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 has its own branch, so every other value, including a negative one, takes the
        // message branch.
        switch (this.kind) {
            case 0:
                int i = SearchActivity.$stable;
                this.state.setValue(null);
                return Unit.INSTANCE;
            default:
                this.state.setValue(FeedbackUtils.getLocalizedString(R.string.library_no_folders_message));
                return Unit.INSTANCE;
        }
    }
}
