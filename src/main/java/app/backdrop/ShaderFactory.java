/*
 * Compiles AGSL source text into a new RuntimeShader (API 33+).
 */
package app.backdrop;

import android.graphics.RuntimeShader;

// 着色器工厂类，用于创建RuntimeShader实例
public abstract class ShaderFactory {
	public static RuntimeShader createShader(String source) {
		return new RuntimeShader(source);
	}
}
