/*
 * Defers shader creation by holding a brush and a packed size until invoked.
 */
package app.compose.text;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ShaderBrush;

import kotlin.jvm.functions.Function0;

public final class ShaderBrushSupplier implements Function0 {
    public final Brush brush;
    public final long size;

    public ShaderBrushSupplier(Brush brush, long j) {
        this.brush = brush;
        this.size = j;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The stored brush must be a ShaderBrush, or the cast throws ClassCastException.
        return ((ShaderBrush) this.brush).createShader_uvyYCjk(this.size);
    }
}
