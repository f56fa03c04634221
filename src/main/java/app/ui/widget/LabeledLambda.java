package app.ui.widget;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Info panel lambda (InfoPanel).
 */
public final class LabeledLambda implements Function2 {
    public final String first;
    public final String second;
    public final String third;
    public final Function0 onClick;
    public final int changedFlags;
    public final int extraFlags;

    public LabeledLambda(String first, String second, String third, Function0 onClick, int changedFlags, int extraFlags) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    public final Object invoke(Object composer, Object flags) {
        // Replays InfoPanel with the three captured strings and the click action, in constructor
        // order. The incoming flags are ignored.
        Composer composer2 = (Composer) composer;
        ((Integer) flags).intValue();
        // Setting bit 0 forces recomposition; extraFlags passes through unchanged.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        Function0 action = this.onClick;
        int extra = this.extraFlags;
        ComposeComponents.InfoPanel(this.first, this.second, this.third, action, composer2, i, extra);
        return Unit.INSTANCE;
    }
}
