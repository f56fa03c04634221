package app.backdrop.uniform;

import android.graphics.RuntimeShader;

/**
 * Chromatic aberration uniform consumer for setting shader chromatic aberration parameters.
 *
 * <p>This object enables chromatic aberration by setting the `chromaticAberration` uniform
 * to 1.0 (true) for the provided RuntimeShader.
 *
 */
public abstract class ChromaticAberrationUniform {
	public static void setChromaticAberration(final RuntimeShader runtimeShader) {
		// Always writes 1.0. This method never resets `chromaticAberration` to 0.
		runtimeShader.setFloatUniform("chromaticAberration", 1.0f);
	}
}
