/*
 * Adapts a TextInclusionStrategy to a two-argument function on Android RectF values: both are
 * converted to Compose Rects and the strategy's verdict comes back as a Boolean.
 */
package app.text.savers;

import android.graphics.RectF;

import androidx.compose.ui.graphics.RectHelper_androidKt;
import androidx.compose.ui.text.TextInclusionStrategy;

import kotlin.jvm.functions.Function2;

public final class RectInclusionLambda implements Function2 {

    public final TextInclusionStrategy strategy;

    public RectInclusionLambda(TextInclusionStrategy textInclusionStrategy) {
        this.strategy = textInclusionStrategy;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Argument order is kept, so the first RectF becomes the strategy's first rect.
        return Boolean.valueOf(this.strategy.isIncluded(RectHelper_androidKt.toComposeRect((RectF) first), RectHelper_androidKt.toComposeRect((RectF) second)));
    }
}
