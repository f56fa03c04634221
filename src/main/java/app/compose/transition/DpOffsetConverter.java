/*
 * Kind 0 converts a DpOffset into a two-dimensional animation vector. Any other kind only unboxes
 * a Long and returns Unit.
 */
package app.compose.transition;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.ui.unit.DpOffset;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DpOffsetConverter implements Function1 {
    public final int kind;

    public DpOffsetConverter(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 0:
                DpOffset target = (DpOffset) arg;
                // The packed long holds x in its high 32 bits and y in its low 32, and each half
                // is reinterpreted as float bits.
                return new AnimationVector2D(Float.intBitsToFloat((int) (target.getPackedValue() >> 32)), Float.intBitsToFloat((int) (target.getPackedValue() & 0xFFFFFFFFL)));
            default:
                ((Long) arg).longValue();
        }

        return Unit.INSTANCE;
    }
}
