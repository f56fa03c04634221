/*
 * Creates a shader for the stored brush at the stored packed size when invoked; the brush is cast
 * to ShaderBrush, so any other brush type throws ClassCastException.
 */
package composeui;

import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.ShaderBrush;

import kotlin.jvm.functions.Function0;

public final class BrushShaderLambda implements Function0 {

    public final Brush brush;
    public final long size;

    public BrushShaderLambda(Brush brush, long size) {
        this.brush = brush;
        this.size = size;
    }

    @Override
    public final Object invoke() {
        return ((ShaderBrush) brush).createShader_uvyYCjk(size);
    }
}
