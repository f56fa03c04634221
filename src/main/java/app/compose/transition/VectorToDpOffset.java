/*
 * Converts a two-dimensional animation vector back into a DpOffset, with v1 as x and v2 as y.
 */
package app.compose.transition;

import app.compose.ValueBoxes;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.ui.unit.DpOffset;

import kotlin.jvm.functions.Function1;

public final class VectorToDpOffset implements Function1 {
    @Override
    public Object invoke(Object obj) {
        AnimationVector2D it = (AnimationVector2D) obj;
        float v1 = it.getV1();
        // Masking the y bits stops a negative y, whose raw int is negative, from sign-extending
        // over the x half.
        float v2 = it.getV2();
        // x in the high 32 bits, y in the low 32 bits
        return ValueBoxes.boxDpOffset((long) Float.floatToRawIntBits(v1) << 32 | Float.floatToRawIntBits(v2) & 0xFFFFFFFFL);
    }
}
