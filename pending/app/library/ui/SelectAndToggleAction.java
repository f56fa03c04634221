/*
 * Handles a pick from a menu whose rows list each SortKey twice. It maps the row index to a key
 * and a direction and stores both in Compose state. It then increments a counter and sets
 * dialogState to null.
 */
package app.library.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutableIntStateImpl;

import com.melrelio.app.ui.home.library.MelreLioVideoListActivity;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;

public final class SelectAndToggleAction implements Function1 {
    public final EnumEntries entries;
    public final MutableState selectedItem;
    public final MutableState flag;
    public final SnapshotMutableIntStateImpl counter;
    public final MutableState dialogState;

    public SelectAndToggleAction(EnumEntries entries, MutableState selectedItem, MutableState flag, SnapshotMutableIntStateImpl counter, MutableState dialogState) {
        this.entries = entries;
        this.selectedItem = selectedItem;
        this.flag = flag;
        this.counter = counter;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object i) {
        int legacyIndex = (int) i;
        int noId = MelreLioVideoListActivity.NO_ID;
        EnumEntries entries = this.entries;
        // Each sort key takes two consecutive indexes: even is one direction, odd the other
        int entryIndex = legacyIndex / 2;
        // For index 5, entryIndex is 2 (the third entry) and 5 % 2 is 1, so flag becomes false;
        // index 4 gives the same entry with flag true.
        SortKey item = (SortKey) entries.get(entryIndex);
        this.selectedItem.setValue(item);
        Boolean isToggleOn = Boolean.valueOf(legacyIndex % 2 == 0);
        this.flag.setValue(isToggleOn);
        SnapshotMutableIntStateImpl counter = this.counter;
        // The counter rises on every pick, even when the same key and direction are chosen again,
        // so readers always see a change.
        counter.setIntValue(counter.getIntValue() + 1);
        this.dialogState.setValue(null);
        return Unit.INSTANCE;
    }
}
