/*
 * Zero-argument factory chosen by kind: kind 0 returns the DefaultBasicAlertDialogOverride
 * singleton, kind 1 a new LazyGridState, and any other kind Unit.
 */
package app.compose;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.material3.AlertDialogKt;
import androidx.compose.material3.DefaultBasicAlertDialogOverride;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogStateFactory implements Function0 {

    public final int kind;

    public DialogStateFactory(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                int alertDialogValue = AlertDialogKt.a;
                return DefaultBasicAlertDialogOverride.INSTANCE;
            case 1:
                // Each call yields a fresh grid state starting at first visible item 0 with scroll
                // offset 0.
                return new LazyGridState(0, 0);
            default:
                return Unit.INSTANCE;
        }
    }
}
