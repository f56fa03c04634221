/*
 * Writes π/4, about 0.785, into the RuntimeShader float uniform named angle.
 */
package app.shader.uniforms;

import android.graphics.RuntimeShader;

public abstract class DefaultAngleUniform {
    public static void applyDefaultAngle(RuntimeShader shader) {
        shader.setFloatUniform("angle", (float) (Math.PI / 4));
    }
}
