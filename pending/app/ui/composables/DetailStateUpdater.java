/*
 * Performs one of two side effects, chosen by kind. Kind 0 runs two Function0 callbacks in order;
 * any other kind stores a SelectableItem into a MediaDetailActivity's selectionState.
 * ActionButtonsRenderer uses kind 0 to run the shared callback before a button's own one.
 */
package app.ui.composables;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.model.SelectableItem;

public final class DetailStateUpdater implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public DetailStateUpdater(int id, Object obj, Object obj2) {
        this.kind = id;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        Object obj = this.second;
        Object obj2 = this.first;
        switch (this.kind) {
            // first always runs before second. The field types must suit the kind, or the casts
            // throw ClassCastException.
            case 0:
                ((Function0) obj2).invoke();
                ((Function0) obj).invoke();
                return Unit.INSTANCE;
            default:
                int i = MediaDetailActivity.stability;
                ((SnapshotMutableStateImpl) ((MediaDetailActivity) obj2).selectionState).setValue((SelectableItem) obj);
                return Unit.INSTANCE;
        }
    }
}
