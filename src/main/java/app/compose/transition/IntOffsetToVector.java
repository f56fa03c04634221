/*
 * Unpacks an IntOffset into a two-dimensional animation vector, taking x from the high 32 bits and
 * y from the low 32, each widened from int to float.
 */
package app.compose.transition;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.ui.unit.IntOffset;

import kotlin.jvm.functions.Function1;

public final class IntOffsetToVector implements Function1 {
    @Override
    public Object invoke(Object obj) {
        IntOffset it = (IntOffset) obj;
        return new AnimationVector2D((int) (it.getPackedValue() >> 32), (int) (it.getPackedValue() & 0xFFFFFFFFL));
    }
}
