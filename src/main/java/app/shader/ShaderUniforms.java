/*
 * Static forwarder that keeps the API 33 call in its own method.
 */
package app.shader;

import android.graphics.RuntimeShader;

/**
 * Хелпер для {@link android.graphics.RuntimeShader} (API 33+).
 *
 * <p>Задаёт uniform {@code offset} из двух float-значений.
 */
public abstract class ShaderUniforms {
    public static void setOffset(RuntimeShader shader, float x, float y) {
        // The shader source must declare a two-float uniform named offset, or setFloatUniform
        // throws.
        shader.setFloatUniform("offset", x, y);
    }
}
