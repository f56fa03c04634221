/*
 * Single-argument function with three branches picked by the constructor code: 0 tests an
 * annotation, 1 turns an AnimationVector2D into a boxed packed Offset, and any other code takes a
 * placement scope and does nothing with it.
 */
package app.text.savers;

import app.compose.ValueBoxes;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.Placeable$PlacementScope;
import androidx.compose.ui.text.AnnotatedString$Annotation;
import androidx.compose.ui.text.ParagraphStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnnotationFilterLambda implements Function1 {

    public final int autoSelectCodec;

    public AnnotationFilterLambda(int i) {
        this.autoSelectCodec = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.autoSelectCodec) {
            case 0:
                // Yields false only for ParagraphStyle instances; every other annotation gives
                // true.
                return !((AnnotatedString$Annotation) obj instanceof ParagraphStyle);
            case 1:
                // packs x into the high and y into the low 32 bits
                return ValueBoxes.boxOffset((long) Float.floatToRawIntBits(((AnimationVector2D) obj).getV1()) << 32 | Float.floatToRawIntBits(((AnimationVector2D) obj).getV2()) & 0xffffffffL);
            default:
                // The cast still throws ClassCastException for any other argument type before Unit
                // is returned.
                Placeable$PlacementScope placementScope = (Placeable$PlacementScope) obj;
                return Unit.INSTANCE;
        }
    }
}
