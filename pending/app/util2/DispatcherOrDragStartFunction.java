/*
 * One-argument callback that branches on kind. Kind 0 passes a BackEventCompat with the stored
 * dispatcher to OnBackPressedDispatcher.a and returns that result. Other kinds start a text drag
 * on the stored observer at the given offset and return Unit.
 */
package app.util2;

import androidx.activity.BackEventCompat;
import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatcherOrDragStartFunction implements Function1 {
    public final int kind;
    public final Object target;

    public DispatcherOrDragStartFunction(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return OnBackPressedDispatcher.a((OnBackPressedDispatcher) this.target, (BackEventCompat) obj);
            default:
                // The Offset is reduced to its packed long because onStart takes the packed form,
                // not the object.
                long l = ((Offset) obj).getPackedValue();
                ((TextDragObserver) this.target).onStart_k_4lQ0M(l);
                return Unit.INSTANCE;
        }
    }
}
