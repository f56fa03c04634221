package app.backdrop.uniform;

import android.graphics.RuntimeShader;

/**
 * Refraction height uniform consumer for setting shader refraction height parameters.
 *
 * <p>This object accepts a refraction height value and sets it as the `refractionHeight`
 * uniform for the provided RuntimeShader.
 *
 */
public abstract class RefractionHeightUniform {
	public static void setRefractionHeight(final RuntimeShader runtimeShader, final float x) {
		// The shader must declare a single-float `refractionHeight` uniform. A missing or
		// mismatched declaration throws.
		runtimeShader.setFloatUniform("refractionHeight", x);
	}
}
