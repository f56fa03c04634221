/*
 * Action with two behaviors chosen by kind: kind 0 clears the detail activity's overlay state by
 * setting it to null, undoing what SetStateAction shows, and any other kind asks the home view
 * model to refresh with true.
 */
package app.catalog2;

import androidx.compose.runtime.SnapshotMutableStateImpl;

import app.home2.HomeViewModel;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ClearStateAction implements Function0 {
    public final int kind;
    public final Object target;

    public ClearStateAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                int initMarker = MediaDetailActivity.stability;
                ((SnapshotMutableStateImpl) ((MediaDetailActivity) target).getOverlayState()).setValue(null);
                return Unit.INSTANCE;
            // The target must be a HomeViewModel here.
            default:
                ((HomeViewModel) target).refresh(true);
                return Unit.INSTANCE;
        }
    }
}
