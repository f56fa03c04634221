/*
 * Returns the circle shape from the rounded-corner shape helpers each time it is invoked, creating
 * no shape here.
 */
package app.backdrop2;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import kotlin.jvm.functions.Function0;

public final class CircleShapeProvider implements Function0 {

    public CircleShapeProvider() {
    }

    @Override
    public final Object invoke() {
        return RoundedCornerShapeKt.getCircleShape();
    }
}
