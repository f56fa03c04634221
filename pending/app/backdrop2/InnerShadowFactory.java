/*
 * Creates an inner shadow whose second parameter scales with the stored spread, for example spread
 * 10 gives 1.2.
 */
package app.backdrop2;

import com.kyant.backdrop.shadow.InnerShadow;

import kotlin.jvm.functions.Function0;

public final class InnerShadowFactory implements Function0 {

    public final float spread;

    public InnerShadowFactory(float spread) {
        this.spread = spread;
    }

    @Override
    public final Object invoke() {
        return new InnerShadow(4, spread * 0.12f, 22);
    }
}
