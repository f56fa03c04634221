package app.backdrop.uniform;

import android.graphics.RuntimeShader;

/**
 * Size uniform consumer for setting shader size parameters.
 *
 * <p>This object accepts width and height values and sets them as the `size` uniform vector
 * for the provided RuntimeShader.
 *
 */
public abstract class SizeUniform {
	public static void setSize(final RuntimeShader runtimeShader, final float x, final float y) {
		// The shader must declare a two-component `size` uniform, otherwise this call throws.
		runtimeShader.setFloatUniform("size", x, y);
	}
}
