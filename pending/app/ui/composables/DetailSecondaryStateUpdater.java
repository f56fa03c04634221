/*
 * Works like DetailStateUpdater but writes to secondarySelectionState. Kind 0 runs first and then
 * second as Function0 callbacks; any other kind sets the activity's secondary selection to the
 * given SelectableItem.
 */
package app.ui.composables;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.model.SelectableItem;

public final class DetailSecondaryStateUpdater implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DetailSecondaryStateUpdater(int id, Object obj, Object obj2) {
        this.kind = id;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            case 0:
                ((Function0) obj2).invoke();
                ((Function0) obj).invoke();
                return Unit.INSTANCE;
            // In this branch first must be a MediaDetailActivity and second a SelectableItem.
            // Writing through setValue on the snapshot state lets Compose readers of that state
            // pick up the new selection.
            default:
                int i = MediaDetailActivity.stability;
                ((SnapshotMutableStateImpl) ((MediaDetailActivity) obj2).secondarySelectionState).setValue((SelectableItem) obj);
                return Unit.INSTANCE;
        }
    }
}
