/*
 * Returns a boxed Dp value of 48 each time it is invoked.
 */
package app.compose;

import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;

public final class MinTouchSizeProvider implements Function0 {
    @Override
    public final Object invoke() {
        return ValueBoxes.boxDp(48);
    }
}
