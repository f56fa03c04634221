/*
 * Converts a one-dimensional animation vector back into a boxed Dp, using its single value as the
 * dp amount.
 */
package app.compose.transition;

import app.compose.ValueBoxes;

import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function1;

public final class AnimationValueToDp implements Function1 {
    @Override
    public Object invoke(Object obj) {
        AnimationVector1D it = (AnimationVector1D) obj;
        return ValueBoxes.boxDp(it.getValue());
    }
}
