/*
 * A Function0 whose invoke returns Shadow.Companion.getDefault() from the backdrop library.
 */
package app.backdrop;

import com.kyant.backdrop.shadow.Shadow;

import kotlin.jvm.functions.Function0;

// 默认阴影配置提供者
public final class ShadowDefaultSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return Shadow.Companion.getDefault();
    }
}
