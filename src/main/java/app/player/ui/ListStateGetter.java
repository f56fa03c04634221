/*
 * Zero-argument wrapper whose invoke returns MainScreen.focusTab for the captured list and
 * selection state. The result is computed afresh on every call.
 */
package app.player.ui;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListStateGetter implements Function0 {
    public final List items;
    public final MutableState selectionState;

    public ListStateGetter(List items, MutableState selectionState) {
        this.items = items;
        this.selectionState = selectionState;
    }

    public Object invoke() {
        return MainScreen.focusTab(items, selectionState);
    }
}
