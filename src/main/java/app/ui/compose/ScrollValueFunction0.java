/*
 * A no-argument reader whose kind picks either a scroll check or a float state read.
 */
package app.ui.compose;

import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.SnapshotMutableFloatStateImpl;

import kotlin.jvm.functions.Function0;

public final class ScrollValueFunction0 implements Function0 {
    /**
     * 0 expects a ScrollState; any other value expects a SnapshotMutableFloatStateImpl.
     */
    public final int kind;
    public final Object target;

    public ScrollValueFunction0(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // True once the content has scrolled past the start, since any position above 0
                // counts.
                return Boolean.valueOf(((ScrollState) target).getValue() > 0);
            default:
                // Boxes the state's current float; reading it inside a snapshot observer records
                // the read.
                return Float.valueOf(((SnapshotMutableFloatStateImpl) target).getFloatValue());
        }
    }
}
