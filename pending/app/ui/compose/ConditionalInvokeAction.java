/*
 * Guards an action behind a busy flag. Each invoke reads the current ChannelUiState from the
 * shared MutableState and runs the wrapped action only when isBusy is false; otherwise the click
 * does nothing.
 */
package app.ui.compose;

import androidx.compose.runtime.MutableState;

import app.zaldadex.ChannelUiState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ConditionalInvokeAction implements Function0 {
    public final Function0 action;
    public final MutableState state;

    public ConditionalInvokeAction(Function0 action, MutableState state) {
        this.action = action;
        this.state = state;
    }

    @Override
    public Object invoke() {
        ChannelUiState uiState = (ChannelUiState) state.getValue();
        if (!uiState.isBusy) {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
