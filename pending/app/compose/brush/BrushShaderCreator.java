/*
 * Creates a shader sized by the stored packed size on each call. The brush must be a ShaderBrush,
 * otherwise the cast throws ClassCastException.
 */
package app.compose.brush;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ShaderBrush;

import kotlin.jvm.functions.Function0;

public final class BrushShaderCreator implements Function0 {
    public final Brush brush;
    public final long size;

    public BrushShaderCreator(Brush brush, long size) {
        this.brush = brush;
        this.size = size;
    }

    @Override
    public Object invoke() {
        ShaderBrush sb = (ShaderBrush) brush;
        return sb.createShader_uvyYCjk(size);
    }
}
