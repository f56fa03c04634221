/*
 * No-argument Kotlin callback that switches on kind: 0 clears a MediaDetailActivity's dialog state
 * by setting it to null, and any other kind calls refresh on a HomeFragment. Both branches return
 * Unit.
 */
package app.mediadetail;

import com.melrelio.app.ui.detail.MediaDetailActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityStateAction implements Function0 {
    public final int kind;
    public final Object target;

    public ActivityStateAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The cast depends on kind, so target must have the type that kind expects or the cast
        // throws ClassCastException.
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    ((androidx.compose.runtime.SnapshotMutableStateImpl) ((MediaDetailActivity) target).dialogState).setValue(null);
                    return Unit.INSTANCE;
                }
            default:
                ((com.melrelio.app.ui.home.rec.HomeFragment) target).refresh();
                return Unit.INSTANCE;
        }
    }
}
