/*
 * Action that collapses expandedState and stores the captured FocusRequester in requesterState. It
 * then sets menuVisibleState to true through MainScreen.setFlagState.
 */
package app.player.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class RequestFocusAction implements Function0 {
    public final MutableState expandedState;
    public final FocusRequester focusRequester;
    public final MutableState requesterState;
    public final MutableState menuVisibleState;

    public RequestFocusAction(FocusRequester focusRequester, MutableState expandedState, MutableState requesterState, MutableState menuVisibleState) {
        this.focusRequester = focusRequester;
        this.expandedState = expandedState;
        this.requesterState = requesterState;
        this.menuVisibleState = menuVisibleState;
    }

    @Override
    public Object invoke() {
        MainScreen.setVisibleState(expandedState, false);
        // The state holds the same FocusRequester instance that was given to the constructor. Any
        // later use of the state's value targets that instance.
        requesterState.setValue(focusRequester);
        MainScreen.setFlagState(menuVisibleState, true);
        return Unit.INSTANCE;
    }
}
