/*
 * Packs three unrelated no-argument actions into one Function0, chosen by kind, with target cast
 * to the type that kind expects. Kind 0 returns the IptvRepository instance for an
 * IptvManageActivity. Kind 1 resets the error and pending-source states of a
 * MediaSourceManageActivity, and any other kind reads an Offset from a State.
 */
package app.iptv.ui;

import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;

import app.data.store.IptvRepository;

import com.melrelio.app.ui.iptv.IptvManageActivity;
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MultiActionFunction0 implements Function0 {
    /**
     * Chooses the branch in invoke; target must match that branch or the cast throws
     * ClassCastException.
     */
    public final int kind;
    public final Object target;

    public MultiActionFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public Object invoke() {
        switch (kind) {
            case 0: { int src = IptvManageActivity.$stable; return IptvRepository.Companion.getInstance((IptvManageActivity) target);
            }
            // Both states are set back to null and Unit is returned.
            case 1: { int src = MediaSourceManageActivity.$stable; MediaSourceManageActivity activity = (MediaSourceManageActivity) target; ((SnapshotMutableStateImpl) activity.errorState).setValue(null); ((SnapshotMutableStateImpl) activity.pendingSourceId).setValue(null); return Unit.INSTANCE;
            }
            default: { int src = SelectionMagnifierKt.a; return (Offset) ((State) target).getValue();
            }
        }
    }
}
