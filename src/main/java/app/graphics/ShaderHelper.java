package app.graphics;

import android.graphics.RuntimeShader;

public abstract class ShaderHelper {
    /** Sets the "depthEffect" float uniform on the shader. */
    public static void setDepthEffect(RuntimeShader shader, float depthEffect) {
        // Throws if the shader source declares no float uniform named depthEffect.
        shader.setFloatUniform("depthEffect", depthEffect);
    }
}
