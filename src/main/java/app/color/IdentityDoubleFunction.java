/*
 * Color-space DoubleFunction that returns each input unchanged, so 0.5 gives 0.5.
 */
package app.color;

import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class IdentityDoubleFunction implements DoubleFunction {
    @Override
    public final double invoke(double d) {
        return d;
    }
}
