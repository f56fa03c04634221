package app.backdrop2;

import com.kyant.backdrop.shadow.Shadow;

import kotlin.jvm.functions.Function0;

public final class FixedShadowFactory implements Function0 {

    public final long color;

    public FixedShadowFactory(long color) {
        this.color = color;
    }

    @Override
    public final Object invoke() {
        // Packed offset: x = 0 in the high 32 bits, y = 4 in the low 32 bits
        long x = Float.floatToRawIntBits(0);
        // Same packing as ShadowFactory but with y = 4; the mask keeps x intact.
        long offset = Float.floatToRawIntBits(4) & 0xffffffffL | x << 32;
        long c = this.color;
        // The fourth argument is fixed at 0.6f, where ShadowFactory passes its radius.
        return new Shadow(10, offset, c, 0.6f, 16);
    }
}
