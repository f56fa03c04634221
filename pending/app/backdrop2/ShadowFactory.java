package app.backdrop2;

import com.kyant.backdrop.shadow.Shadow;

import kotlin.jvm.functions.Function0;

public final class ShadowFactory implements Function0 {

    public final long color;
    public final float radius;

    /**
     * Takes radius before color, the reverse of their order in the Shadow call.
     */
    public ShadowFactory(float radius, long color) {
        this.color = color;
        this.radius = radius;
    }

    @Override
    public final Object invoke() {
        // Packed offset: x = 0 in the high 32 bits, y = 3 in the low 32 bits
        long x = Float.floatToRawIntBits(0);
        // The mask stops a negative y from sign-extending over x in the high half.
        long offset = Float.floatToRawIntBits(3) & 0xffffffffL | x << 32;
        return new Shadow(10, offset, this.color, this.radius, 16);
    }
}
