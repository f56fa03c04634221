/*
 * Picks one of two string callbacks from a Boolean MutableState and calls it with the captured
 * text: onTrue when the state reads true, and onFalse otherwise.
 */
package app.search;

import androidx.compose.runtime.MutableState;

import app.analytics.HistoryListKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleCallbackAction implements Function0<Unit> {
    public final Function1 onTrue;
    public final String text;
    public final Function1 onFalse;
    public final MutableState selectedState;

    public ToggleCallbackAction(Function1 onTrue, String text, Function1 onFalse, MutableState mutableState) {
        this.onTrue = onTrue;
        this.text = text;
        this.onFalse = onFalse;
        this.selectedState = mutableState;
    }

    @Override
    public final Unit invoke() {
        // The state is read at click time, not at construction, so each click follows the latest
        // value.
        boolean zBooleanValue = HistoryListKt.readBoolean(this.selectedState);
        String str = this.text;
        (zBooleanValue ? this.onTrue : this.onFalse).invoke(str);
        return Unit.INSTANCE;
    }
}
