package app.backdrop.uniform;

import android.graphics.RuntimeShader;

/**
 * Depth effect uniform consumer for setting shader depth effect parameters.
 *
 * <p>This object accepts a depth effect value and sets it as the `depthEffect`
 * uniform for the provided RuntimeShader.
 *
 */
public abstract class DepthEffectUniform {
	public static void setDepthEffect(final RuntimeShader runtimeShader, final float x) {
		// The shader must declare a single-float `depthEffect` uniform, otherwise this call
		// throws.
		runtimeShader.setFloatUniform("depthEffect", x);
	}
}
