/*
 * Converts an AnimationVector2D into a boxed Offset, taking v1 as x and v2 as y.
 */
package app.data.detail;

import app.compose.ValueBoxes;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.ui.geometry.Offset;

import kotlin.jvm.functions.Function1;

public final class AnimationVectorToOffsetMapper implements Function1 {
    @Override
    public final Object invoke(Object o) {
        AnimationVector2D animationVector2D = (AnimationVector2D) o;
        float v1 = animationVector2D.getV1();
        float v2 = animationVector2D.getV2();
        // Packs both components into an Offset
        return ValueBoxes.boxOffset((long) Float.floatToRawIntBits(v1) << 32 | Float.floatToRawIntBits(v2) & 0xffffffffL);
    }
}
