package app.backdrop.uniform;

import android.graphics.RuntimeShader;

/**
 * Corner radii uniform consumer for setting shader corner radius parameters.
 *
 * <p>This object accepts a floatArray of corner radius values and sets them as the `cornerRadii`
 * uniform array for the provided RuntimeShader.
 *
 */
public abstract class CornerRadiiUniform {
	public static void setCornerRadii(final RuntimeShader runtimeShader, final float[] floatArray) {
		// The array length must match the `cornerRadii` uniform declared in the shader, otherwise
		// this call throws.
		runtimeShader.setFloatUniform("cornerRadii", floatArray);
	}
}
