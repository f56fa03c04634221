/*
 * Kind 0 packs a two-dimensional animation vector into an Offset, with v1 as x and v2 as y. Any
 * other kind tags a semantics receiver with the link test marker.
 */
package app.compose.transition;

import app.compose.ValueBoxes;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VectorToOffset implements Function1 {
    public final int kind;

    public VectorToOffset(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object arg) {
        switch (kind) {
            case 0:
                AnimationVector2D it = (AnimationVector2D) arg;
                float v1 = it.getV1();
                // The y bits are masked so that a negative y cannot sign-extend into the x half of
                // the packed long.
                float v2 = it.getV2();
                // x in the high 32 bits, y in the low 32 bits
                return ValueBoxes.boxOffset((long) Float.floatToRawIntBits(v1) << 32 | Float.floatToRawIntBits(v2) & 0xFFFFFFFFL);
            default:
                SemanticsPropertyReceiver $this$semantics = (SemanticsPropertyReceiver) arg;
                // The receiver is cast to SemanticsConfiguration to call set directly, so this
                // branch needs that concrete type or the cast throws. Unit is stored because the
                // marker carries no data.
                SemanticsPropertyKey linkTestMarker = SemanticsProperties.getLinkTestMarker();
                ((SemanticsConfiguration) $this$semantics).set(linkTestMarker, Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
