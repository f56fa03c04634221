/*
 * Supplies a fresh Shadow on every call, so nothing is cached between invocations. It combines
 * fixed numbers with the stored packed color, which is passed through unchanged.
 */
package app.compose.widget;

import com.kyant.backdrop.shadow.Shadow;

import kotlin.jvm.functions.Function0;

public final class ShadowFactory implements Function0 {
    public final long color;

    public ShadowFactory(long color) {
        this.color = color;
    }

    @Override
    public Object invoke() {
        return new Shadow(
                10,
                // packed offset: x = 0 in the high 32 bits, y = 4 in the low 32 bits
                ((long) Float.floatToRawIntBits(0) << 32) | (Float.floatToRawIntBits(4) & 0xFFFFFFFFL),
                color,
                0.6F,
                16
        );
    }
}
