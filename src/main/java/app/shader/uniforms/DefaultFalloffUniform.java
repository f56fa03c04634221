/*
 * Writes the fixed value 1.0 into the RuntimeShader float uniform named falloff.
 */
package app.shader.uniforms;

import android.graphics.RuntimeShader;

public abstract class DefaultFalloffUniform {
    public static void applyDefaultFalloff(RuntimeShader shader) {
        shader.setFloatUniform("falloff", 1f);
    }
}
