package app.backdrop.uniform;

import android.graphics.RuntimeShader;

/**
 * Offset uniform consumer for setting shader offset parameters.
 *
 * <p>This object accepts x and y offset values and sets them as the `offset` uniform vector
 * for the provided RuntimeShader.
 *
 */
public abstract class OffsetUniform {
	public static void setOffset(final RuntimeShader runtimeShader, final float x, final float y) {
		// The shader must declare a two-component `offset` uniform, otherwise this call throws.
		runtimeShader.setFloatUniform("offset", x, y);
	}
}
