/*
 * Kind 0 turns a Size into a two-dimensional animation vector, taking width from the high 32 bits
 * and height from the low 32. Any other kind marks a semantics receiver as an indeterminate
 * progress bar.
 */
package app.compose.transition;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.semantics.ProgressBarRangeInfo;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SizeConverter implements Function1 {
    public final int kind;

    public SizeConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 0:
                Size target = (Size) arg;
                return new AnimationVector2D(Float.intBitsToFloat((int) (target.getPackedValue() >> 32)), Float.intBitsToFloat((int) (target.getPackedValue() & 0xFFFFFFFFL)));
            default:
                // Here the argument must be a semantics receiver. Unit is returned because the
                // call only mutates that receiver.
                SemanticsPropertiesKt.setProgressBarRangeInfo((SemanticsPropertyReceiver) arg, ProgressBarRangeInfo.Indeterminate);
                return Unit.INSTANCE;
        }
    }
}
