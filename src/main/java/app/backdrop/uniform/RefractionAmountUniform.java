package app.backdrop.uniform;

import android.graphics.RuntimeShader;

/**
 * Refraction amount uniform consumer for setting shader refraction amount parameters.
 *
 * <p>This object accepts a refraction amount value and sets it as the `refractionAmount`
 * uniform for the provided RuntimeShader.
 *
 */
public abstract class RefractionAmountUniform {
	public static void setRefractionAmount(final RuntimeShader runtimeShader, final float x) {
		// The shader must declare a single-float `refractionAmount` uniform. A missing or
		// mismatched declaration throws.
		runtimeShader.setFloatUniform("refractionAmount", x);
	}
}
