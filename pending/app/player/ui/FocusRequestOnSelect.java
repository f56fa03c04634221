/*
 * Runs when a tab at a given list position is selected. It stores that position in indexState for
 * every tab. Only for the home tab does it also pass false for visibleState, point requesterState
 * at the focus requester stored at the same position, and set focusedState.
 */
package app.player.ui;

import app.backdrop2.HomeTab;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FocusRequestOnSelect implements Function0 {
    public final int listIndex;
    public final HomeTab tab;
    public final List tabFocusRequesters;
    public final MutableState indexState;
    public final MutableState visibleState;
    public final MutableState requesterState;
    public final MutableState focusedState;

    public FocusRequestOnSelect(int listIndex, HomeTab tab, List tabFocusRequesters, MutableState indexState, MutableState visibleState, MutableState requesterState, MutableState focusedState) {
        this.listIndex = listIndex;
        this.tab = tab;
        this.tabFocusRequesters = tabFocusRequesters;
        this.indexState = indexState;
        this.visibleState = visibleState;
        this.requesterState = requesterState;
        this.focusedState = focusedState;
    }

    @Override
    public final Object invoke() {
        this.indexState.setValue(this.listIndex);
        if (this.tab == HomeTab.HOME) {
            MainScreen.setVisibleState(this.visibleState, false);
            // tabFocusRequesters must have an entry at listIndex, or get throws
            // IndexOutOfBoundsException; the value is cast to FocusRequester, so the list must
            // hold only requesters.
            this.requesterState.setValue((FocusRequester) this.tabFocusRequesters.get(this.listIndex));
            MainScreen.setFlagState(this.focusedState, true);
        }
        return Unit.INSTANCE;
    }
}
