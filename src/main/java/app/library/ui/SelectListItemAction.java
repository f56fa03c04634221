/*
 * Handles a pick from a list of strings: it stores the string at the chosen index in Compose
 * state, increments a counter and sets dialogState to null.
 */
package app.library.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectListItemAction implements Function1 {
    public final MutableState dialogState;
    public final List items;
    public final MutableState selectedItem;
    public final SnapshotMutableIntStateImpl counter;

    public SelectListItemAction(List items, MutableState selectedItem, SnapshotMutableIntStateImpl counter, MutableState dialogState) {
        this.items = items;
        this.selectedItem = selectedItem;
        this.counter = counter;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object i) {
        int legacyIndex = (int) i;
        int noId = MelreLioVideoListActivity.NO_ID;
        List items = this.items;
        // The index goes straight to List.get, so an index outside 0..size-1 throws
        // IndexOutOfBoundsException, and the cast requires the list to hold Strings.
        String selectedItem = (String) items.get(legacyIndex);
        this.selectedItem.setValue(selectedItem);
        SnapshotMutableIntStateImpl counter = this.counter;
        // The counter rises on every pick, even when the same string is chosen again, so readers
        // of the counter still see a change.
        counter.setIntValue(counter.getIntValue() + 1);
        this.dialogState.setValue(null);
        return Unit.INSTANCE;
    }
}
