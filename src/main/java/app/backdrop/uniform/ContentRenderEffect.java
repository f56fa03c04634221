package app.backdrop.uniform;

import android.graphics.RenderEffect;
import android.graphics.RuntimeShader;

/**
 * Creates a content render effect from a RuntimeShader.
 *
 * <p>This object generates a RenderEffect using the RuntimeShader and the
 * "content" shader name. The effect can be applied to images or backgrounds
 * to create visual effects.
 *
 */
public abstract class ContentRenderEffect {
	public static RenderEffect createContentEffect(final RuntimeShader runtimeShader) {
		// The shader must declare a `content` shader uniform. The effect's rendered input is bound
		// to it.
		return RenderEffect.createRuntimeShaderEffect(runtimeShader, "content");
	}
}
