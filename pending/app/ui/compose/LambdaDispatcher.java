/*
 * Packs four small no-argument actions into one Function0, chosen by kind, and each case casts the
 * shared target to the type it expects. Kind 0 sets a MutableState to false, 1 builds a
 * MediaViewModelFactory for the activity, 2 stops a text drag observer, and any other kind tests
 * an offset provider.
 */
package app.ui.compose;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.MutableState;

import app.ui.shared.MediaViewModelFactory;
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LambdaDispatcher implements Function0 {
    /**
     * A mismatch between kind and the target's type fails with ClassCastException only when invoke
     * runs, not at construction.
     */
    public final int kind;
    public final Object target;

    public LambdaDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                ((MutableState) target).setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                return new MediaViewModelFactory((MediaSourceManageActivity) target);
            case 2:
                ((TextDragObserver) target).onStop();
                return Unit.INSTANCE;
            default:
                // True when the provided offset is not the unspecified marker value
                return (((OffsetProvider) target).provide_F1C5BW0() & 0x7fffffff7fffffffL) != 9205357640488583168L;
        }
    }
}
