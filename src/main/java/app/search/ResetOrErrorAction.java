/*
 * A callback whose behaviour depends on kind. Kind 0 resets the held state to an empty string; any
 * other kind sets it to the localized default option hint from FeedbackUtils.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import app.res.FeedbackUtils;

import com.melrelio.app.ui.home.search.SearchActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ResetOrErrorAction implements Function0 {
    public final int kind;
    public final MutableState state;

    public ResetOrErrorAction(int kind, MutableState mutableState) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The reset branch writes an empty string, whereas ClearOrHintAction writes null. Readers
        // of each state therefore see different cleared values.
        switch (this.kind) {
            case 0:
                int i = SearchActivity.$stable;
                this.state.setValue("");
                return Unit.INSTANCE;
            default:
                this.state.setValue(FeedbackUtils.getLocalizedString(R.string.option_hint_default));
                return Unit.INSTANCE;
        }
    }
}
