/*
 * Writes the caller's angle into the RuntimeShader float uniform named angle.
 */
package app.shader.uniforms;

import android.graphics.RuntimeShader;

public abstract class AngleUniform {
    public static void applyAngle(RuntimeShader shader, float angle) {
        shader.setFloatUniform("angle", angle);
    }
}
